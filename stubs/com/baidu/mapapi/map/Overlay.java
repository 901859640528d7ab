// Stand-in for Baidu's Overlay.
package com.baidu.mapapi.map;

public abstract class Overlay {
    private final BaiduMap map;
    private boolean visible = true;

    Overlay(BaiduMap map) { this.map = map; }

    public void remove() { map.getOverlays().remove(this); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
