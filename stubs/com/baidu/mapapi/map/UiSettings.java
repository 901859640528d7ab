// Stand-in for Baidu's UiSettings: the gesture switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean scroll = true, rotate = true, overlooking = true;

    /**
     * Zoom gestures have no switch here, while Baidu's also switches them.
     */
    public void setAllGesturesEnabled(boolean enabled) { scroll = rotate = overlooking = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlooking = enabled; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public boolean isRotateGesturesEnabled() { return rotate; }
}
