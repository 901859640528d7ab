// Stand-in for Flutter's MethodChannel: the Dart side sends a MethodCall; success replies an Optional of the result, notImplemented null.
package io.flutter.plugin.common;

import java.util.Optional;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) { this.messenger = messenger; this.name = name; }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, (call, reply) -> handler.onMethodCall((MethodCall) call, reply::reply));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void reply(Object envelope);
        default void success(Object result) { reply(Optional.ofNullable(result)); }
        default void notImplemented() { reply(null); }
    }
}
