// Stand-in for Baidu's BitmapDescriptor: keeps what the icon is made from (nothing is rendered).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    public final int resourceId;
    public final View view;

    BitmapDescriptor(int resourceId, View view) { this.resourceId = resourceId; this.view = view; }
}
