package com.melrovio.apu.utils;

import android.util.Log;

/**
 * Sends debug messages to logcat under the single tag "apu", so all of them can be filtered
 * together.
 */
public class PrintUtils {
    public static void log(String msg) {
        Log.d("apu", msg);
    }
}
