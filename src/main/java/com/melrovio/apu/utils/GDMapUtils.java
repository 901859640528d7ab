/*
 * Builds a new converter per call, marks the input as the source system and converts one point.
 * For example, 39.915,116.404 gives 39.908656,116.397627.
 */
package com.melrovio.apu.utils;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

public class GDMapUtils {
    /**
     * 百度坐标(BD-09)转高德坐标(GCJ-02)
     */
    public static LatLng bd2gd(double lat, double lon) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.BAIDU).coord(new LatLng(lat, lon)).convert();
    }
}
