// Stand-in for Baidu's place search server: searches the places that the host side put in.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PoiSearch {
    private static final List<PoiInfo> places = new ArrayList<>();
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }
    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

    public boolean searchNearby(PoiNearbySearchOption option) {
        listener.onGetPoiResult(new PoiResult(nearest(option.location, p -> p.name.contains(option.keyword)
                && (!option.radiusLimit || DistanceUtil.getDistance(option.location, p.location) <= option.radius),
                option.pageNum, option.pageCapacity)));
        return true;
    }

    /** Host side: a place that searches can find. */
    public static void addPlace(String name, String address, LatLng location) {
        PoiInfo place = new PoiInfo();
        place.name = name;
        place.address = address;
        place.location = location;
        places.add(place);
    }

    /** One page (from 0) of the kept places, nearest first; null when it holds none. */
    public static List<PoiInfo> nearest(LatLng center, Predicate<PoiInfo> keep, int pageNum, int pageSize) {
        List<PoiInfo> page = places.stream().filter(keep)
                .sorted(Comparator.comparingDouble(p -> DistanceUtil.getDistance(center, p.location)))
                .skip((long) pageNum * pageSize).limit(pageSize).collect(Collectors.toList());
        return page.isEmpty() ? null : page;
    }
}
