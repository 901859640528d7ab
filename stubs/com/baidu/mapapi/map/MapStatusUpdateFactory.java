// Stand-in for Baidu's MapStatusUpdateFactory: bounds move to their centre, as no screen is measured.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) { return status -> new MapStatus(target, status.zoom); }
    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) { return status -> new MapStatus(target, zoom); }
    public static MapStatusUpdate zoomTo(float zoom) { return status -> new MapStatus(status.target, zoom); }
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) { return newLatLng(bounds.getCenter()); }
}
