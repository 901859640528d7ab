// Stand-in for Baidu's MapView (the renderer is not here): a View whose touches reach its map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    public boolean scaleControlShown = true, zoomControlsShown = true, resumed, destroyed;

    public MapView(Context context) { super(context); }
    public BaiduMap getMap() { return map; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touch(event);
        return true;
    }

    /**
     * Here this only records the flag, while Baidu's MapView shows or hides the control.
     */
    public void showScaleControl(boolean show) { scaleControlShown = show; }
    public void showZoomControls(boolean show) { zoomControlsShown = show; }
    public void onResume() { resumed = true; }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }
}
