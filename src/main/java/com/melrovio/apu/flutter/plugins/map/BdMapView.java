/*
 * Hosts a Baidu map as a Flutter platform view and drives it from Dart. Each view instance opens a
 * method channel and four event channels, all named from VIEW_KEY plus the view id. Method calls
 * add, show, hide or remove named markers, move the camera, fit the camera to a point list, or
 * start nearby and reverse-geocode POI searches. Map status, marker taps, touches and POI results
 * go back to Dart as JSON strings on the event channels. The existMarkers map keeps one overlay
 * per name, and repeated add calls reuse it.
 */
package com.melrovio.apu.flutter.plugins.map;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melrovio.apu.MyApplication;
import com.melrovio.apu.R;
import com.melrovio.apu.bean.PoiMsgBean;
import com.melrovio.apu.flutter.plugins.SimpleStreamHandler;
import com.melrovio.apu.utils.BDMapUtils;
import com.melrovio.apu.utils.GsonUtils;
import com.melrovio.apu.utils.MapUtils;
import com.melrovio.apu.utils.PrintUtils;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Per-view controller that keeps the native map, its search helpers, the named-marker registry and
 * the event sinks together, and answers the view's method-channel calls.
 */
public class BdMapView implements PlatformView, MethodChannel.MethodCallHandler {
    /**
     * Base channel name; for view id 3 the method channel is "com.apu.bd_map_view3" and the marker
     * event channel is "com.apu.bd_map_view_marker3".
     */
    public static final String VIEW_KEY = "com.apu.bd_map_view";
    private PluginRegistry.Registrar mRegistrar;
    private Activity mActivity;
    private MethodChannel mChannel;
    private MapView mMapView;
    /**
     * Both search helpers are created with the view, but they only report back once the
     * constructor attaches their listeners.
     */
    private PoiSearch mPoiSearch = PoiSearch.newInstance();
    private GeoCoder mGeoCoder = GeoCoder.newInstance();

    /**
     * Overlays for house, district and navigation markers, keyed by the "name" argument; place and
     * location markers are not stored here, so removeMarker and setMarkerVisible cannot reach
     * them.
     */
    private Map<String, Overlay> existMarkers = new HashMap<>();
    private EventChannel.EventSink onMapStatusChangeEvent;
    private EventChannel.EventSink onMarkerClickEvent;
    private EventChannel.EventSink onTouchEvent;
    private EventChannel.EventSink onPoiEvent;


    public BdMapView(PluginRegistry.Registrar registrar, Context context, int id, Object args) {
        mRegistrar = registrar;
        mActivity = mRegistrar.activity();
        // The id suffix keeps calls from several map views on screen apart.
        mChannel = new MethodChannel(mRegistrar.messenger(), VIEW_KEY + id);
        mChannel.setMethodCallHandler(this);

        // A sink is stored only once the Dart side listens on the channel. Until then the null
        // checks below drop events.
        new EventChannel(mRegistrar.messenger(), VIEW_KEY + "_mapstatuschange" + id).setStreamHandler(new SimpleStreamHandler() {
            @Override
            public void onSimpleListen(Object o, EventChannel.EventSink events) {
                onMapStatusChangeEvent = events;
            }
        });
        new EventChannel(mRegistrar.messenger(), VIEW_KEY + "_marker" + id).setStreamHandler(new SimpleStreamHandler() {
            @Override
            public void onSimpleListen(Object o, EventChannel.EventSink events) {
                onMarkerClickEvent = events;
            }
        });
        new EventChannel(mRegistrar.messenger(), VIEW_KEY + "_touch" + id).setStreamHandler(new SimpleStreamHandler() {
            @Override
            public void onSimpleListen(Object o, EventChannel.EventSink events) {
                onTouchEvent = events;
            }
        });
        new EventChannel(mRegistrar.messenger(), VIEW_KEY + "_poi" + id).setStreamHandler(new SimpleStreamHandler() {
            @Override
            public void onSimpleListen(Object o, EventChannel.EventSink events) {
                onPoiEvent = events;
            }
        });
        // The map is built on the activity from the registrar, not on the context argument.
        mMapView = new MapView(mActivity);

        mMapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (onMapStatusChangeEvent != null) {
                    // Only the final zoom is sent, as hand-built JSON, for example {"zoom":15.5};
                    // the start and in-progress callbacks above send nothing.
                    onMapStatusChangeEvent.success("{\"zoom\":" + mapStatus.zoom + "}");
                }
            }
        });

        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String title = marker.getTitle();
                PrintUtils.log("onMarkerClick:" + title);
                // A stored overlay that setMarkerVisible or removeMarker logic has hidden still
                // gets tap callbacks, so hidden ones are filtered here and not forwarded to Dart.
                Overlay overlay = existMarkers.get(title);
                if (overlay != null && !overlay.isVisible()) {
                    return false;
                }
                if (onMarkerClickEvent != null) {
                    onMarkerClickEvent.success("{\"title\":\"" + title + "\"}");
                }
                // Returning false in both paths leaves the map's own default tap handling in
                // place.
                return false;
            }
        });
        mMapView.getMap().setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only ACTION_DOWN is forwarded, so Dart gets one true per gesture, not one per
                // move event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && onTouchEvent != null) {
                    onTouchEvent.success(true);
                }
            }
        });
        mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);
        // The creation arguments are cast without a type check and applied the same way a later
        // "moveTo" call applies its own.
        init((Map<Object, Object>) args);
    }

    /**
     * Applies camera and UI settings from an argument map; used both at creation and for "moveTo".
     */
    private void init(Map<Object, Object> map) {
        MapUtils mapUtils = new MapUtils(map);
        double lat = mapUtils.getDouble("lat");
        double lont = mapUtils.getDouble("lont");
        double zoom = mapUtils.getDouble("zoom");
        boolean showScaleControl = mapUtils.getBoolean("showScaleControl", true);
        boolean showZoomControl = mapUtils.getBoolean("showZoomControl", true);
        boolean allGesturesEnabled = mapUtils.getBoolean("allGesturesEnabled", true);
        boolean myLocationEnabled = mapUtils.getBoolean("myLocationEnabled", false);
        boolean autoLocation = mapUtils.getBoolean("autoLocation", false);
        // Coordinates are used only when both are positive, so a zero or negative value counts as
        // absent; with lat 31.2 and lont 121.5 the camera moves there, while lat 0 falls back to
        // device location if autoLocation is set.
        if (lat > 0 && lont > 0) {
            BDMapUtils.moveTo(mMapView, new LatLng(lat, lont));
        } else if (autoLocation) {
            startLocation();
        }
        // A zoom of zero or less leaves the current zoom unchanged.
        if (zoom > 0) {
            BDMapUtils.zoomTo(mMapView, zoom);
        }
        BDMapUtils.setAllGesturesEnabled(mMapView, allGesturesEnabled);
        BDMapUtils.showScaleControl(mMapView, showScaleControl);
        BDMapUtils.showZoomControl(mMapView, showZoomControl);
        // This runs after the move and zoom above, so with a known device location the camera ends
        // at that location at zoom 18, overriding lat, lont and zoom.
        if (myLocationEnabled) {
            showMyLocation(myLocationEnabled);
        }
        // Rotation and tilt gestures are switched off on each call, regardless of
        // allGesturesEnabled.
        mMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        mMapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
    }

    /**
     * Parses every argument up front for all methods, then dispatches; each handled method answers
     * success(null) at once, and POI searches return their data later on the POI event channel.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        Object arguments = methodCall.arguments;
        Map<Object, Object> map = new HashMap<>();
        // A missing or non-map argument becomes an empty map so the lookups below still run.
        if (arguments instanceof Map) {
            map = (Map<Object, Object>) arguments;
        }
        MapUtils mapUtils = new MapUtils(map);
        LatLng target = new LatLng(mapUtils.getDouble("lat"), mapUtils.getDouble("lont"));
        PrintUtils.log("method = " + method + ",arguments=" + arguments);
        String name = mapUtils.getString("name");
        boolean select = mapUtils.getBoolean("select");
        // Looked up once by name and shared by the add, remove and visibility branches below.
        Overlay overlay = existMarkers.get(name);
        BDLocation location = getLocation();
        switch (method) {
            case "addPlaceMarker":
                BDMapUtils.addMarker(mMapView, name, target, BitmapDescriptorFactory.fromResource(R.drawable.label_home_page_positioning));
                break;
            case "addLocationMarker":
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    BDMapUtils.addMarker(mMapView, name, latLng, BitmapDescriptorFactory.fromResource(R.drawable.label_home_page_positioning));
                }

                break;
            case "addHouseMarker":
                // An existing overlay is only made visible again; new target or select values are
                // ignored, so changing a marker's look needs removeMarker first.
                if (overlay != null) {
                    overlay.setVisible(true);
                    break;
                }
                overlay = BDMapUtils.addMarker(mMapView,
                        name,
                        target,
                        MarkerUtils.getHouseMarker(mActivity, name, select));
                existMarkers.put(name, overlay);
                break;
            case "addHouseMarker2":
                if (overlay != null) {
                    overlay.setVisible(true);
                    break;
                }
                overlay = BDMapUtils.addMarker(mMapView,
                        name,
                        target,
                        MarkerUtils.getHouseMarker2(mActivity, name));
                existMarkers.put(name, overlay);
                break;
            case "addDistricMarker":
                if (overlay != null) {
                    overlay.setVisible(true);
                    break;
                }
                overlay = BDMapUtils.addMarker(mMapView,
                        name,
                        target,
                        MarkerUtils.getDistrictMarker(mActivity, name, mapUtils.getInt("count"), select));
                existMarkers.put(name, overlay);
                break;
            case "addNavigationHouseMarker":
                if (overlay != null) {
                    overlay.setVisible(true);
                    break;
                }
                overlay = BDMapUtils.addMarker(mMapView,
                        name,
                        target,
                        MarkerUtils.getNavigationHouseMarker(mActivity, name, mapUtils.getString("addr")));
                existMarkers.put(name, overlay);
                break;
            case "startLocation":
                startLocation();
                break;
            case "moveTo":
                // Reuses init, so every setting it reads is applied again from this call's
                // arguments, not just the position.
                init(map);
                break;
            case "setScreenRange":
                // Each point is a JSON string such as {"lat":31.2,"lont":121.5}; strings that fail
                // to parse are logged and skipped.
                ArrayList<String> points = mapUtils.getList("points", new ArrayList<String>());
                PrintUtils.log("points = " + points.size());
                List<LatLng> latLngList = new ArrayList<>();
                for (String pointStr : points) {
                    JSONObject point;
                    try {
                        point = new JSONObject(pointStr);
                        // optDouble gives NaN for a missing key, so such a point is still added.
                        latLngList.add(new LatLng(point.optDouble("lat"), point.optDouble("lont")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With no usable points the camera is left as it is.
                if (latLngList.size() > 0) {
                    BDMapUtils.setLatLngBounds(mMapView, latLngList);
                }
                break;
            case "getPoi":
                int pageNum = mapUtils.getInt("pageNum");
                int pageSize = mapUtils.getInt("pageSize");
                getPoi(target, pageNum, pageSize);
                break;
            case "searchPoi":
                int searchPageNum = mapUtils.getInt("pageNum");
                int searchPageSize = mapUtils.getInt("pageSize");
                searchPoi(target, mapUtils.getString("word"), searchPageNum, searchPageSize);
                break;
            case "removeMarker":
                if (overlay != null) {
                    overlay.remove();
                    existMarkers.remove(name);
                }
                break;
            case "setMarkerVisible":
                if (overlay != null) {
                    overlay.setVisible(mapUtils.getBoolean("visible"));
                }
                break;
            case "clearMarkers":
                // Both are cleared together so the registry never points at overlays removed from
                // the map.
                existMarkers.clear();
                mMapView.getMap().clear();
                break;
            case "onResume":
                mMapView.onResume();
                break;
            // Returning here skips the success reply that follows the switch.
            default:
                result.notImplemented();
                return;
        }
        result.success(null);
    }

    private void startLocation() {
        showMyLocation(true);
    }

    /**
     * Turns the location layer on even with no known location; the dot and the optional camera
     * move need a location from the application.
     */
    private void showMyLocation(boolean moveTo) {
        BDMapUtils.setMyLocationEnabled(mMapView, true);
        BDLocation location = getLocation();
        if (location != null) {
            MyLocationData locationData = new MyLocationData.Builder().latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mMapView.getMap().setMyLocationData(locationData);
            if (moveTo) {
                BDMapUtils.moveTo(mMapView, new LatLng(location.getLatitude(), location.getLongitude()), 18.0f);
            }
        }

    }

    /**
     * Reads the most recent location held by the application object; it may be null, and callers
     * check for that.
     */
    private BDLocation getLocation() {
        return MyApplication.getInstance().getBDLocation();
    }

    /**
     * Gives 0 when no device location is known, so POI distances read 0 in that case.
     */
    private double getDistance(LatLng end) {
        BDLocation location = getLocation();
        if (location == null) {
            return 0;
        }
        return BDMapUtils.getDistance(new LatLng(location.getLatitude(), location.getLongitude()), end);
    }

    public void getPoi(LatLng target, int pageNum, int pageSize) {
        // A zero in either coordinate means "use the current device location", when one is known,
        // instead of the passed target.
        BDLocation location = getLocation();
        if ((target.latitude == 0 || target.longitude == 0) && location != null) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
        }
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(target).pageNum(pageNum).pageSize(pageSize);
        mGeoCoder.reverseGeoCode(option);
    }

    /**
     * Uses the same zero-coordinate fallback to device location as getPoi, then searches without a
     * radius limit, with the radius set to Integer.MAX_VALUE.
     */
    public void searchPoi(LatLng target, String keyword, int pageNum, int pageSize) {
        BDLocation location = getLocation();
        if ((target.latitude == 0 || target.longitude == 0) && location != null) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
        }
        PoiNearbySearchOption option = new PoiNearbySearchOption().location(target).keyword(keyword).radiusLimit(false).radius(Integer.MAX_VALUE).pageCapacity(pageSize).pageNum(pageNum);
        mPoiSearch.searchNearby(option);
    }


    /**
     * POI周边搜索监听
     */
    private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        // Converts nearby-search hits into PoiMsgBean entries with distance from the device and
        // sends them as JSON on the POI channel.
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            PrintUtils.log("onGetPoiResult," + GsonUtils.toJson(poiResult.getAllPoi()));
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            PoiMsgBean data = new PoiMsgBean();
            // The "search" type sets these results apart from reverse-geocode results, which leave
            // the type unset.
            data.setType("search");
            // Success is set only for NO_ERROR; the entry list is still filled from whatever POIs
            // came back.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                data.setSuccess(true);
            }
            if (poiInfos != null) {
                List<PoiMsgBean.Data> dataList = new ArrayList<>();
                for (PoiInfo poiInfo : poiInfos) {
                    dataList.add(new PoiMsgBean.Data(poiInfo.name, poiInfo.address, getDistance(poiInfo.location)));
                }
                data.setData(dataList);
            }
            if (onPoiEvent != null) {
                onPoiEvent.success(GsonUtils.toJson(data));
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }


        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    /**
     * 反地理编码
     */
    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            PrintUtils.log("onGetReverseGeoCodeResult," + GsonUtils.toJson(result.getPoiList()));
            List<PoiInfo> poiInfos = result.getPoiList();
            PoiMsgBean data = new PoiMsgBean();
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                data.setSuccess(true);
            }
            if (poiInfos != null) {
                List<PoiMsgBean.Data> dataList = new ArrayList<>();
                for (PoiInfo poiInfo : poiInfos) {
                    dataList.add(new PoiMsgBean.Data(poiInfo.name, poiInfo.address, getDistance(poiInfo.location)));
                }
                data.setData(dataList);
            }
            if (onPoiEvent != null) {
                onPoiEvent.success(GsonUtils.toJson(data));
            }
        }
    };


    @Override
    public View getView() {
        return mMapView;
    }

    @Override
    public void dispose() {
        // Releases the native map view when Flutter disposes of the platform view.
        mMapView.onDestroy();
    }
}
