// Stand-in for Baidu's location client (device and server): the host side delivers each fix to the started clients.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<BDAbstractLocationListener> started = new ArrayList<>();
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }
    public void start() { started.addAll(listeners); }

    /** Host side: the device gets a fix. */
    public static void deliver(BDLocation fix) {
        for (BDAbstractLocationListener listener : started) {
            listener.onReceiveLocation(fix);
        }
    }
}
