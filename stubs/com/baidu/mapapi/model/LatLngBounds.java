// Stand-in for Baidu's LatLngBounds.
package com.baidu.mapapi.model;

/**
 * Keeps only its centre, while Baidu's bounds also keep northeast and southwest corners.
 */
public final class LatLngBounds {
    private final LatLng center;

    private LatLngBounds(LatLng center) { this.center = center; }

    public LatLng getCenter() { return center; }

    public static final class Builder {
        private double north = -90, south = 90, east = -180, west = 180;

        public Builder include(LatLng point) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
            return this;
        }

        public LatLngBounds build() { return new LatLngBounds(new LatLng((north + south) / 2, (east + west) / 2)); }
    }
}
