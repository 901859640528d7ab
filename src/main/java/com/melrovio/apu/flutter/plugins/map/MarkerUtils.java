/*
 * Turns marker text into a map icon by drawing white text on a coloured TextView and snapshotting
 * it as a bitmap descriptor. The four public entry points differ only in the text they compose and
 * which of three colours they pick. Each needs an Activity to build the TextView.
 */
package com.melrovio.apu.flutter.plugins.map;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

public class MarkerUtils {
    /**
     * These are full-alpha ARGB colours: NORMAL for plain markers, SELECTED for a chosen one, and
     * NAVIGATION for the navigation marker.
     */
    private static final int NORMAL = 0xFF1E88E5;
    private static final int SELECTED = 0xFFE53935;
    private static final int NAVIGATION = 0xFF2E7D32;

    public static BitmapDescriptor getHouseMarker(Activity activity, String name, boolean select) {
        return marker(activity, name, select ? SELECTED : NORMAL);
    }

    public static BitmapDescriptor getHouseMarker2(Activity activity, String name) {
        return marker(activity, name, NORMAL);
    }

    /**
     * The text has two lines, for example name "d" with count 7 gives "d\n7套".
     */
    public static BitmapDescriptor getDistrictMarker(Activity activity, String name, int count, boolean select) {
        return marker(activity, name + "\n" + count + "套", select ? SELECTED : NORMAL);
    }

    /**
     * The name and address go on two lines, for example "n\n1 Road".
     */
    public static BitmapDescriptor getNavigationHouseMarker(Activity activity, String name, String addr) {
        return marker(activity, name + "\n" + addr, NAVIGATION);
    }

    private static BitmapDescriptor marker(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        // Padding is in raw pixels: 16 on the left and right, 8 on the top and bottom.
        view.setPadding(16, 8, 16, 8);
        // fromView captures the view as it stands, so the text, colours and padding must all be
        // set before this call.
        return BitmapDescriptorFactory.fromView(view);
    }
}
