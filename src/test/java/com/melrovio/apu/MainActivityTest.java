/*
 * Checks each event type and map method end to end by feeding lines to a DartSide and comparing
 * what it prints. Event tests send numbered eventType messages and read the replies. Those numbers
 * are 1 location, 2 login, 3 and 4 open chats, 5 message centre, 6 logout, 7 launch another app, 8
 * unread count, 9 app version, 10 chat list, 11 delete session, 12 and 13 send text or house, and
 * 14 clear unread. Map tests create a view and then inspect its map, overlays and status directly.
 */
package com.melrovio.apu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.melrovio.apu.flutter.plugins.map.BdMapView;
import com.melrovio.apu.module.msg.MsgCenterActivity;
import com.netease.nim.demo.DemoCache;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

/** One test a job, each through MainActivity's event channel or map view factory, as the Dart side reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A shared location at 30.5,114.3, where autoLocation and startLocation are expected to centre
     * the map.
     */
    private static final String FIX = "location {'lat':30.5,'lont':114.3,'city':'武汉市'}";
    /**
     * JUnit creates a new test instance per method, so each test gets its own DartSide.
     */
    private final DartSide dart = new DartSide();

    /** Signs in as account, runs the lines, and gives their output with times blanked. */
    private String signedIn(String account, String... lines) {
        // Logs in with token "t" first. Only the output of the given lines is returned.
        dart.run("event {'eventType':2,'token':'t','account':'" + account + "'}");
        // Times are replaced by T so assertions do not depend on the clock. The pattern is ten
        // date characters, a space, then hh:mm.
        return String.join("\n", dart.run(lines)).replaceAll("\"time\":\"[-\\d]{10} \\d\\d:\\d\\d\"", "\"time\":\"T\"");
    }

    private static String event(int type) {
        return "event {'eventType':" + type + "}";
    }

    @Test
    public void locationRepliesTheLatestFixWithACity() {
        // With no location yet, and again after a result without a city, the reply is success
        // false.
        assertEquals(List.of("reply: {\"success\":false}", "reply: {\"success\":false}"),
                dart.run(event(1), "location {'lat':39.9,'lont':116.4}", event(1)));
        String reply = dart.run("location {'lat':39.915,'lont':116.404,'city':'北京市','address':'长安街1号'}", event(1)).get(0);
        // Both coordinate pairs are strings, and the gd pair is the converted one. Address parts
        // that were never given come back as empty strings.
        assertTrue(reply.startsWith("reply: {\"success\":true,\"bdLat\":\"39.915\",\"bdLont\":\"116.404\",\"gdLat\":\"39.908656\",\"gdLont\":\"116.397627\"")
                && reply.endsWith("\"city\":\"北京市\",\"cityCode\":\"\",\"district\":\"\",\"street\":\"\",\"address\":\"长安街1号\"}"));
    }

    @Test
    public void loginKeepsTheAccountOnlyOnSuccess() {
        // A login with an empty token is expected to fail and leave the earlier account in place.
        signedIn("ann", "event {'eventType':2,'account':'mallory','token':''}");
        assertEquals("ann", DemoCache.getAccount());
    }

    @Test
    public void chatsOpenTheirSessions() {
        // Event 3 opens a P2P session and event 4 a team session, each passing the id as the
        // account extra.
        assertEquals(List.of("started: com.netease.nim.uikit.session.P2P Bundle[{account=bob}]",
                        "started: com.netease.nim.uikit.session.Team Bundle[{account=t9}]"),
                dart.run("event {'eventType':3,'id':'bob'}", "event {'eventType':4,'id':'t9'}"));
    }

    @Test
    public void msgCenterListsTheSessionsAndOpensATappedOne() {
        // The centre opened by event 5 lists one row: the profile name, then the last text.
        assertEquals("started: " + MsgCenterActivity.class.getName() + "\n  row: Dan | hi",
                signedIn("cara", "user {'account':'dan','name':'Dan'}", "receive {'account':'dan','text':'hi'}", event(5)));
        // Clicking row 0 must open that session with the sender's account.
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        ((ListView) center.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals("dan", shadowOf(center).getNextStartedActivity().getStringExtra("account"));
    }

    @Test
    public void nothingIsSentAfterLogout() {
        // After logout, a send followed by a list still yields an empty array, and logging in
        // again shows nothing was stored.
        assertEquals("reply: []", signedIn("eve", event(6), "event {'eventType':12,'account':'fay','text':'lost'}", event(10)));
        assertEquals("reply: []", signedIn("eve", event(10)));
    }

    @Test
    public void startXlLaunchesNeighbourOnlyWhenInstalled() {
        // Event 7 starts nothing until the other package has a MAIN/LAUNCHER activity, then starts
        // exactly that activity.
        assertEquals(List.of(), dart.run(event(7)));
        ComponentName neighbour = new ComponentName("com.melrovio.neighbour", "com.melrovio.neighbour.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(dart.activity.getPackageManager());
        packages.addActivityIfNotPresent(neighbour);
        packages.addIntentFilterForActivity(neighbour, launcher);
        assertEquals(List.of("started: com.melrovio.neighbour.Main"), dart.run(event(7)));
    }

    @Test
    public void unreadCountAddsUpAndClears() {
        // One P2P message and one team message make 2. Event 14 clears them, so a second event 8
        // gives 0.
        assertEquals("reply: {\"unReadCount\":2}\nreply: {\"unReadCount\":0}", signedIn("gil", "receive {'account':'hal','text':'1'}",
                "receive {'account':'t2','sessionType':1,'text':'2'}", event(8), event(14), event(8)));
    }

    @Test
    public void appVersionRepliesTheManifestVersionAndPhone() {
        // The phone type is brand and model joined by a space, here "ABC X1".
        ShadowBuild.setBrand("ABC");
        ShadowBuild.setModel("X1");
        assertEquals(List.of("reply: {\"code\":1,\"name\":\"1.0.0\",\"phoneType\":\"ABC X1\"}"), dart.run(event(9)));
    }

    @Test
    public void chatListShowsSessionsNewestFirstOrABareArrayWhenNone() {
        // With no sessions the reply is a bare []. Otherwise it is an object with chatArray, where
        // the team session, which got its message last, comes first.
        assertEquals("reply: []\nreply: {\"chatArray\":["
                        + "{\"id\":\"t3\",\"name\":\"Crew\",\"content\":\"yo\",\"time\":\"T\",\"unreadCount\":1,\"sessionType\":1,\"userImage\":\"crew.png\"},"
                        + "{\"id\":\"jo\",\"name\":\"Jo\",\"content\":\"hey\",\"time\":\"T\",\"unreadCount\":1,\"sessionType\":0,\"userImage\":\"jo.png\"}]}",
                signedIn("ivy", event(10), "user {'account':'jo','name':'Jo','avatar':'jo.png'}", "team {'id':'t3','name':'Crew','icon':'crew.png'}",
                        "receive {'account':'jo','text':'hey'}", "receive {'account':'t3','sessionType':1,'text':'yo'}", event(10)));
    }

    @Test
    public void chatDeleteRemovesTheSession() {
        // Event 11 takes the session id and type. After the team session is deleted, only the P2P
        // one remains.
        String out = signedIn("kim", "receive {'account':'lee','text':'a'}", "receive {'account':'t4','sessionType':1,'text':'b'}",
                "event {'eventType':11,'sessionId':'t4','sessionType':1}", event(10));
        assertTrue(out.contains("\"id\":\"lee\"") && !out.contains("t4"));
    }

    @Test
    public void sentTextAndHouseMessagesShowInChats() {
        // The chat list shows the sent text as content and the house message as [房源].
        String out = signedIn("max", "event {'eventType':12,'account':'ned','text':'hello'}", event(10),
                "event {'eventType':13,'account':'ned','title':'2室'}", event(10));
        assertTrue(out.matches("(?s).*\"content\":\"hello\".*\n.*\"content\":\"\\[房源]\".*"));
    }

    @Test
    public void malformedOrUnknownEventsGetNoReply() {
        // Non-JSON text, an unknown event type and an empty object all produce no reply and no
        // error line.
        assertEquals(List.of(), dart.run("event not json", "event {'eventType':99}", "event {}"));
    }

    private MapView view() {
        return (MapView) dart.view.getView();
    }

    private BaiduMap map() {
        return view().getMap();
    }

    private Marker marker(int index) {
        // Overlays are in insertion order and each is cast to Marker.
        return (Marker) map().getOverlays().get(index);
    }

    /** The map's centre and zoom, as "lat,lont@zoom". */
    private String status() {
        return map().getMapStatus().target.latitude + "," + map().getMapStatus().target.longitude + "@" + map().getMapStatus().zoom;
    }

    @Test
    public void creationAppliesTheInitArgs() {
        // Explicit lat, lont and zoom set the camera, and the three false flags hide both controls
        // and turn gestures off.
        dart.run("view {'lat':31.2,'lont':121.4,'zoom':15,'showScaleControl':false,'showZoomControl':false,'allGesturesEnabled':false}");
        assertEquals("31.2,121.4@15.0", status());
        assertFalse(view().scaleControlShown || view().zoomControlsShown || map().getUiSettings().isScrollGesturesEnabled());
        // autoLocation centres on the last location at zoom 18. Flags that are not given leave the
        // controls shown and scroll enabled, with rotate gestures off.
        dart.run(FIX, "view {'autoLocation':true}");
        assertEquals("30.5,114.3@18.0", status());
        assertTrue(view().zoomControlsShown && map().getUiSettings().isScrollGesturesEnabled() && !map().getUiSettings().isRotateGesturesEnabled());
        dart.run("view {'lat':31.2,'lont':121.4,'myLocationEnabled':true}");
        // myLocationEnabled also feeds the last location into the location layer.
        assertTrue(map().isMyLocationEnabled() && map().getLocationData().latitude == 30.5);
    }

    @Test
    public void placeAndLocationMarkersUseThePositioningIcon() {
        // The first addLocationMarker runs before any location and adds nothing. The place marker
        // and the second location marker make two overlays.
        dart.run("view {}", "map addLocationMarker {'name':'me'}", "map addPlaceMarker {'name':'p','lat':31.2,'lont':121.4}", FIX,
                "map addLocationMarker {'name':'me'}");
        assertEquals(2, map().getOverlays().size());
        // The location marker uses the positioning drawable and sits at the location's longitude.
        assertEquals(R.drawable.label_home_page_positioning, marker(1).getIcon().resourceId);
        assertEquals(114.3, marker(1).getPosition().longitude, 0);
    }

    @Test
    public void trackedMarkersShowTheirTextAndASecondAddOnlyShowsThemAgain() {
        // h1 is added selected, hidden, then added again. The second add creates no new overlay
        // and only makes h1 visible.
        dart.run("view {}", "map addHouseMarker {'name':'h1','select':true}", "map addHouseMarker {'name':'h2'}",
                "map addHouseMarker2 {'name':'h3'}", "map addDistricMarker {'name':'d','count':7}",
                "map addNavigationHouseMarker {'name':'n','addr':'1 Road'}",
                "map setMarkerVisible {'name':'h1','visible':false}", "map addHouseMarker {'name':'h1'}");
        // The selected h1 and the plain h2 must differ in background colour.
        assertNotEquals(((ColorDrawable) marker(0).getIcon().view.getBackground()).getColor(),
                ((ColorDrawable) marker(1).getIcon().view.getBackground()).getColor());
        // Five overlays in insertion order, where the district and navigation markers have two
        // lines of text.
        assertEquals(List.of("h1", "h2", "h3", "d\n7套", "n\n1 Road"), map().getOverlays().stream()
                .map(o -> ((TextView) ((Marker) o).getIcon().view).getText().toString()).toList());
        assertTrue(marker(0).isVisible());
    }

    @Test
    public void removeHideAndClearMarkers() {
        // Removing a drops its overlay, so b becomes index 0. Hiding b keeps its overlay but makes
        // it invisible.
        dart.run("view {}", "map addHouseMarker {'name':'a'}", "map addHouseMarker {'name':'b'}", "map addPlaceMarker {'name':'p'}",
                "map removeMarker {'name':'a'}", "map setMarkerVisible {'name':'b','visible':false}");
        assertEquals("b", marker(0).getTitle());
        assertFalse(marker(0).isVisible());
        // clearMarkers removes every overlay, including the place marker, so adding b again leaves
        // one overlay.
        dart.run("map clearMarkers", "map addHouseMarker {'name':'b'}");
        assertEquals(1, map().getOverlays().size());
    }

    @Test
    public void startLocationAndMoveTo() {
        // startLocation centres on the last location at zoom 18.
        dart.run(FIX, "view {'showZoomControl':false}", "map startLocation");
        assertEquals("30.5,114.3@18.0", status());
        // moveTo sets both centre and zoom. The zoom controls, hidden at creation, are expected to
        // be shown after these calls.
        dart.run("map moveTo {'lat':22.5,'lont':114.1,'zoom':11}");
        assertEquals("22.5,114.1@11.0", status());
        assertTrue(view().zoomControlsShown);
    }

    @Test
    public void screenRangeCentresOnTheValidPointsOnly() {
        // Neither 'bad' nor '[1]' is a lat/lont object, so the camera stays at 10,10 with zoom 12.
        dart.run("view {'lat':10,'lont':10}", "map setScreenRange {'points':['bad','[1]']}");
        assertEquals("10.0,10.0@12.0", status());
        // Only the two valid points count, and their box centres at 31,121, while 'oops' is
        // skipped.
        dart.run("map setScreenRange {'points':['{\"lat\":30,\"lont\":120}','oops','{\"lat\":32,\"lont\":122}']}");
        assertEquals("31.0,121.0@12.0", status());
    }

    @Test
    public void placeSearchesArriveOnThePoiChannel() {
        // From the location, Near Cafe is about 111 m away and Far Tea about 2223 m. getPoi page 1
        // of size 1 is expected to hold Far Tea. Searching "Tea" finds only Far Tea, and "Zoo"
        // finds nothing.
        List<String> out = dart.run("poi {'name':'Far Tea','address':'A','lat':-40.02,'lont':-60}",
                "poi {'name':'Near Cafe','address':'B','lat':-40.001,'lont':-60}", "location {'lat':-40,'lont':-60}", "view {}",
                "map getPoi {'lat':-40,'lont':-60,'pageNum':1,'pageSize':1}", "map searchPoi {'word':'Tea','pageNum':0,'pageSize':5}",
                "map searchPoi {'word':'Zoo','pageNum':0,'pageSize':5}");
        String tea = "\"data\":[{\"name\":\"Far Tea\",\"address\":\"A\",\"distance\":2223";
        // The regex strips fractional metres before comparing, leaving distance 2223. The getPoi
        // reply has no "type" key.
        assertEquals(List.of("poi: {\"success\":true," + tea, "poi: {\"type\":\"search\",\"success\":true," + tea,
                "poi: {\"type\":\"search\",\"success\":false}"), out.stream().map(s -> s.replaceAll("\\.\\d+}]}", "")).toList());
    }

    @Test
    public void placeSearchesWithNoFixOrNoListenerDoNotCrash() {
        // With no location and no args, getPoi replies success false.
        assertEquals(List.of("poi: {\"success\":false}"), dart.run("view {}", "map getPoi {}"));
        // A view whose event channels have no listener must run searchPoi without throwing.
        new BdMapView(dart.activity, dart.activity, 2, Map.of()).searchPoi(new LatLng(1, 1), "a", 0, 1);
    }

    @Test
    public void lifecycleAndUnknownMethods() {
        // A known lifecycle method answers with a value and prints nothing, while an unknown
        // method gets notImplemented.
        assertEquals(List.of("notImplemented"), dart.run("view {}", "map onResume", "map fly"));
        // dispose must leave the map view both resumed and destroyed.
        dart.view.dispose();
        assertTrue(view().resumed && view().destroyed);
    }

    @Test
    public void statusMarkerAndTouchEventsReachDart() {
        // Hiding h stops its second click from producing an event. The touch prints true, and
        // moveTo with zoom 9 prints one status change.
        assertEquals(List.of("mapstatuschange: {\"zoom\":9.0}", "marker: {\"title\":\"h\"}", "touch: true", "marker: {\"title\":\"p\"}"),
                dart.run("view {}", "map addHouseMarker {'name':'h'}", "map addPlaceMarker {'name':'p'}", "map moveTo {'zoom':9}",
                        "click h", "touch", "map setMarkerVisible {'name':'h','visible':false}", "click h", "click p"));
    }
}
