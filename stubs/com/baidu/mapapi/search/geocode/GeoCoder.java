// Stand-in for Baidu's geocoding server: a reverse geocode lists the host side's places nearest the location.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.poi.PoiSearch;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
                PoiSearch.nearest(option.location, p -> true, option.pageNum, option.pageSize)));
        return true;
    }
}
