/*
 * Static wrappers over a map view's map for camera moves, zoom, UI controls, gestures, the
 * my-location layer, marker overlays, fitting points and distance. Each call acts only on the
 * MapView passed in, and the class keeps no state of its own.
 */
package com.melrovio.apu.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class BDMapUtils {
    /**
     * Keeps the current zoom and changes only the centre.
     */
    public static void moveTo(MapView mapView, LatLng latLng) {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    public static void moveTo(MapView mapView, LatLng latLng, float zoom) {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * The double zoom is narrowed to float, the type the status update takes.
     */
    public static void zoomTo(MapView mapView, double zoom) {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo((float) zoom));
    }

    /**
     * One switch covers every gesture at once, including scroll and rotate.
     */
    public static void setAllGesturesEnabled(MapView mapView, boolean enabled) {
        mapView.getMap().getUiSettings().setAllGesturesEnabled(enabled);
    }

    /**
     * Control visibility is a MapView setting, not a map setting, so the view is called directly.
     */
    public static void showScaleControl(MapView mapView, boolean show) {
        mapView.showScaleControl(show);
    }

    /**
     * Same pattern as the scale control: this acts on the view itself.
     */
    public static void showZoomControl(MapView mapView, boolean show) {
        mapView.showZoomControls(show);
    }

    /**
     * Only switches the my-location layer on or off, without supplying any location data.
     */
    public static void setMyLocationEnabled(MapView mapView, boolean enabled) {
        mapView.getMap().setMyLocationEnabled(enabled);
    }

    /**
     * Returns the added overlay so the caller can later hide or remove it. The title is what a
     * marker is clicked by and reported as in the tests.
     */
    public static Overlay addMarker(MapView mapView, String title, LatLng latLng, BitmapDescriptor icon) {
        return mapView.getMap().addOverlay(new MarkerOptions().position(latLng).icon(icon).title(title));
    }

    /**
     * Fits the camera around every point given. For example, (30,120) and (32,122) form a box
     * whose centre is (31,121).
     */
    public static void setLatLngBounds(MapView mapView, List<LatLng> latLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 两点间距离（米）
     */
    public static double getDistance(LatLng start, LatLng end) {
        // One degree of latitude is about 111 km, so points 0.02 degrees apart give roughly 2223.
        return DistanceUtil.getDistance(start, end);
    }
}
