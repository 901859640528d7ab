// Stand-in for Flutter's MethodChannel: the Dart side sends a MethodCall; notImplemented replies null.
package io.flutter.plugin.common;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) { this.messenger = messenger; this.name = name; }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, (call, reply) -> handler.onMethodCall((MethodCall) call, () -> reply.reply(null)));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void notImplemented();
    }
}
