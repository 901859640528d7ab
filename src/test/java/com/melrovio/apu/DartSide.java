/*
 * Drives the app the way the Flutter side would, one text line at a time in the form "kind
 * argument". Each line becomes one action, and everything observed is printed and collected.
 * Actions include an event-channel message, creating a map view and listening on its event
 * streams, and a map method call. They also include a touch, a marker click, a location result, a
 * POI entry, an incoming IM message, or a user or team profile. After each line, any activities
 * the app started are printed as well. One instance keeps its activity and latest map view across
 * run calls, so a test can run lines in batches and inspect state in between.
 */
package com.melrovio.apu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.melrovio.apu.flutter.plugins.map.BdMapView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: plays the Flutter Dart side against MainActivity, a script line at a time (README). */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    /**
     * Every printed line in order across all runs. run returns only the slice its own call added.
     */
    private final List<String> out = new ArrayList<>();
    /**
     * Built on the first run and then reused, so app state from earlier lines persists.
     */
    MainActivity activity;
    /**
     * The most recently created map view. A later view line replaces it, and touch and click lines
     * act on it.
     */
    PlatformView view;

    @Test
    public void start() throws Exception {
        // The script path comes from the system property "script". Each file line is one action.
        run(Files.readAllLines(Paths.get(System.getProperty("script"))).toArray(new String[0]));
    }

    /** Runs the lines and gives what they printed. */
    List<String> run(String... lines) {
        if (activity == null) {
            // setup() runs create, start and resume, so MainActivity.onCreate has registered the
            // channel and view factory before any line is acted on.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        int from = out.size();
        for (String line : lines) {
            // Splits at the first space only, so the argument may contain spaces. For example,
            // "map moveTo {'zoom':9}" gives kind "map" and rest "moveTo {'zoom':9}".
            String[] words = line.trim().split(" ", 2);
            try {
                // Blank lines and lines starting with # do nothing, but started activities are
                // still checked after them.
                if (!words[0].isEmpty() && !words[0].startsWith("#")) {
                    // A line with no argument gets "{}", so a bare "event" sends an empty JSON
                    // object.
                    act(words[0], words.length > 1 ? words[1] : "{}");
                }
                printStarted();
            } catch (Exception e) {
                // A failing line prints one error line and the loop continues. printStarted is
                // skipped for that line, so activities it started show up after the next line.
                print("error: " + line + ": " + e);
            }
        }
        // A copy of this call's lines, so later prints do not change it.
        return new ArrayList<>(out.subList(from, out.size()));
    }

    private void act(String kind, String rest) throws Exception {
        // org.json accepts the single-quoted keys the scripts use. A rest not starting with "{"
        // gives null, and kinds that read json then fail with an error line.
        JSONObject json = rest.startsWith("{") ? new JSONObject(rest) : null;
        switch (kind) {
            case "event":
                // The raw text is sent rather than the parsed object, so malformed text still
                // reaches the handler. Every reply is printed.
                activity.send(MainActivity.EVENT_CHANNEL, rest, reply -> print("reply: " + reply));
                break;
            case "view":
                // Gson parses every JSON number as a Double, so zoom 15 arrives in the map as
                // 15.0.
                view = activity.viewFactory(BdMapView.VIEW_KEY).create(activity, 1, new Gson().fromJson(rest, Map.class));
                // Listens on the view's four event channels, named from the view key, event name
                // and view id 1. Each value they emit is printed after its event name.
                for (String event : new String[]{"mapstatuschange", "marker", "touch", "poi"}) {
                    activity.send(BdMapView.VIEW_KEY + "_" + event + 1, null, value -> print(event + ": " + value));
                }
                break;
            case "map":
                // A method name with optional JSON args, for example "moveTo {'zoom':9}". A bare
                // name such as "clearMarkers" sends null args.
                String[] call = rest.split(" ", 2);
                Object args = call.length > 1 ? new Gson().fromJson(call[1], Map.class) : null;
                // Starts as "unanswered". A null reply turns it into "notImplemented", and any
                // other reply clears it, so only those two cases print.
                String[] reply = {"unanswered"};
                activity.send(BdMapView.VIEW_KEY + 1, new MethodCall(call[0], args), value -> reply[0] = value == null ? "notImplemented" : null);
                if (reply[0] != null) {
                    print(reply[0]);
                }
                break;
            case "touch":
                // Dispatches a single ACTION_DOWN at 0,0 with no meta state and no matching up
                // event.
                view.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                break;
            // The rest is a marker title, for example "click h".
            case "click":
                ((MapView) view.getView()).getMap().clickMarker(rest);
                break;
            case "location":
                // Hands a location result to the location client's listeners. lat and lont are
                // required, and the address parts default to empty strings.
                LocationClient.deliver(new BDLocation(json.getDouble("lat"), json.getDouble("lont"), json.optString("province"), json.optString("city"),
                        json.optString("cityCode"), json.optString("district"), json.optString("street"), json.optString("address")));
                break;
            case "poi":
                // Registers a place that later POI lookups can find. The address defaults to
                // empty.
                PoiSearch.addPlace(json.getString("name"), json.optString("address"), new LatLng(json.getDouble("lat"), json.getDouble("lont")));
                break;
            case "receive":
                // Simulates an incoming text. sessionType 1 makes it a team message, and any other
                // value or none makes it P2P.
                NIMClient.getService(MsgService.class).receive(json.getString("account"),
                        json.optInt("sessionType") == 1 ? SessionTypeEnum.Team : SessionTypeEnum.P2P, json.getString("text"));
                break;
            case "user":
                // The name and avatar are what chat lists show for this account.
                NimUIKit.getUserInfoProvider().put(json.getString("account"), new NimUIKit.Profile(json.optString("name"), json.optString("avatar")));
                break;
            case "team":
                NimUIKit.getTeamProvider().put(json.getString("id"), new NimUIKit.Profile(json.optString("name"), json.optString("icon")));
                break;
            default:
                // An unknown kind throws, which run turns into an error line.
                throw new IllegalArgumentException("unknown line");
        }
    }

    /** Prints each activity that was started; one of this app's is opened, and its list printed. */
    private void printStarted() throws ClassNotFoundException {
        // Drains the queue of started activities until it returns null, so each start is printed
        // once.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            ComponentName component = intent.getComponent();
            // Prints the class name for explicit intents and the action otherwise, followed by the
            // extras bundle if there is one.
            print("started: " + (component != null ? component.getClassName() : intent.getAction()) + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            // Only targets in this app's own package are launched here. Others are just printed.
            if (component != null && component.getPackageName().equals(activity.getPackageName())) {
                // The target is built with the same intent through create, start and resume, so
                // its onResume has run before its list is read.
                ListView list = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get().findViewById(R.id.list);
                // A target without R.id.list gets null and prints no rows.
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    // Newlines become " | ", so a two-line row prints on one line, such as "Dan |
                    // hi".
                    print("  row: " + list.getItemAtPosition(i).toString().replace("\n", " | "));
                }
            }
        }
    }

    /**
     * Collects the line for run and echoes it to stdout for script runs.
     */
    private void print(String line) {
        out.add(line);
        System.out.println(line);
    }
}
