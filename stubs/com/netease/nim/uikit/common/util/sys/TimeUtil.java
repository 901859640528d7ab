// Stand-in for NetEase UIKit's TimeUtil: a readable date and time.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(milliseconds));
    }
}
