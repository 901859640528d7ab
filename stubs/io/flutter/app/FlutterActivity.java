// Stand-in for Flutter's v1 FlutterActivity: no engine; it is the registrar, messenger and view registry the Dart side reaches.
package io.flutter.app;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;
import java.util.Map;

public class FlutterActivity extends Activity implements PluginRegistry, PluginRegistry.Registrar, BinaryMessenger, PlatformViewRegistry {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    @Override
    public Registrar registrarFor(String pluginKey) { return this; }

    @Override
    public Activity activity() { return this; }

    @Override
    public BinaryMessenger messenger() { return this; }

    @Override
    public PlatformViewRegistry platformViewRegistry() { return this; }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        // Hands the message to the handler set here, and throws when the channel has none;
        // Flutter's messenger sends it to the Dart side.
        handlers.get(channel).onMessage(message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) { handlers.put(channel, handler); }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformViewFactory viewFactory(String viewTypeId) { return factories.get(viewTypeId); }
}
