/*
 * Lets a subclass implement only the listen half of an event-channel stream handler. onListen
 * forwards to onSimpleListen and onCancel does nothing, so a cancelled stream leaves any sink the
 * subclass stored untouched.
 */
package com.melrovio.apu.flutter.plugins;

import io.flutter.plugin.common.EventChannel;

public abstract class SimpleStreamHandler implements EventChannel.StreamHandler {
    @Override
    public void onListen(Object o, EventChannel.EventSink events) {
        onSimpleListen(o, events);
    }

    @Override
    public void onCancel(Object o) {
    }

    public abstract void onSimpleListen(Object o, EventChannel.EventSink events);
}
