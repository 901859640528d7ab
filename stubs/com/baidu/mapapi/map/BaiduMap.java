// Stand-in for Baidu's BaiduMap: keeps the status, overlays, settings, my-location state and listeners; draws nothing.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapTouchListener touchListener;

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }
    public void setOnMapTouchListener(OnMapTouchListener listener) { touchListener = listener; }
    public UiSettings getUiSettings() { return uiSettings; }
    public MapStatus getMapStatus() { return status; }

    /**
     * The listener gets only onMapStatusChangeFinish, and at once, while Baidu's map also reports
     * the start and the change of status.
     */
    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        if (statusListener != null) { statusListener.onMapStatusChangeFinish(status); }
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public List<Overlay> getOverlays() { return overlays; }
    public void clear() { overlays.clear(); }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public MyLocationData getLocationData() { return myLocationData; }

    void touch(MotionEvent event) {
        if (touchListener != null) { touchListener.onTouch(event); }
    }

    /** Host side: a tap on the first marker with this title. */
    public void clickMarker(String title) {
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && title.equals(((Marker) overlay).getTitle()) && markerListener != null) {
                markerListener.onMarkerClick((Marker) overlay);
                return;
            }
        }
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }
}
