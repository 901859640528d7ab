// Stand-in for Flutter's EventChannel: a listen message carries the Dart side's reply, which takes every event.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) { this.messenger = messenger; this.name = name; }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, (arguments, reply) -> handler.onListen(arguments, reply::reply));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
