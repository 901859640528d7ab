/*
 * Hosts the Flutter UI and wires up its two native entry points in onCreate. A string message
 * channel hands each incoming event, with its reply object, to a new FlutterEventManager. A
 * platform-view factory builds a BdMapView for each map widget the Dart side creates. Both use the
 * one registrar obtained under the event channel name.
 */
package com.melrovio.apu;

import android.content.Context;
import android.os.Bundle;

import com.melrovio.apu.flutter.eventChannel.FlutterEventManager;
import com.melrovio.apu.flutter.plugins.map.BdMapView;
import com.melrovio.apu.utils.PrintUtils;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StringCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class MainActivity extends FlutterActivity {
    public static final String EVENT_CHANNEL = "com.apu.flutter_event";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The registrar is requested only after super.onCreate, so the Flutter view and its plugin
        // registry already exist.
        super.onCreate(savedInstanceState);
        final PluginRegistry.Registrar registrar = registrarFor(EVENT_CHANNEL);
        new BasicMessageChannel<>(registrar.messenger(), EVENT_CHANNEL, StringCodec.INSTANCE)
                .setMessageHandler((message, reply) -> {
                    try {
                        // A new manager is built for every message and given the reply callback,
                        // so answering Dart is left to parseEvent.
                        new FlutterEventManager(this, reply).parseEvent(message);
                    } catch (Exception e) {
                        // An exception is only logged, and the handler sends no reply of its own
                        // after it, so the Dart call stays unanswered.
                        PrintUtils.log("parseEvent error: " + e);
                    }
                });
        registrar.platformViewRegistry().registerViewFactory(BdMapView.VIEW_KEY, new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            @Override
            public PlatformView create(Context context, int id, Object args) {
                // The platform view id and the args decoded by the standard codec pass straight to
                // BdMapView, along with the registrar.
                return new BdMapView(registrar, context, id, args);
            }
        });
    }
}
