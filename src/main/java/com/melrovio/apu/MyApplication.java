/*
 * Starts a location client when the process starts and keeps the newest result it delivers. Other
 * code reads that result through a static singleton without owning a client.
 */
package com.melrovio.apu;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static MyApplication instance;
    private BDLocation bdLocation;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocationClient locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // Address details are requested so results carry province, city, street and address text.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each callback replaces the previous result, and nothing of older results is
                // kept.
                bdLocation = location;
            }
        });
        // The client is started once here and is not stopped in this class.
        locationClient.start();
    }

    /**
     * 最近一次定位结果，尚未定位时为null
     */
    public BDLocation getBDLocation() {
        return bdLocation;
    }
}
