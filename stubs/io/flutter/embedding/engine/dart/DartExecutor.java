// Stand-in for Flutter's DartExecutor. Dart is absent: the host (the console of the start) plays
// it. Each engine's messenger keeps the handlers the app registered; the host delivers a method
// call to the newest live engine that has a handler under that channel, and sees every message the
// app sends towards Dart through the listener it sets.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    /** What the Dart side receives: every message sent towards Dart. */
    public interface DartListener {
        void onMessage(String channel, String method, Object arguments);
    }

    private static final List<DartExecutor> LIVE = new ArrayList<>();
    private static DartListener listener;

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public DartExecutor() {
        synchronized (LIVE) {
            LIVE.add(this);
        }
    }

    public static void setDartListener(DartListener dartListener) {
        listener = dartListener;
    }

    /** Delivers a call from Dart; false when no live engine has a handler under that channel. */
    public static boolean deliver(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = null;
        synchronized (LIVE) {
            for (int i = LIVE.size() - 1; i >= 0 && handler == null; i--) {
                handler = LIVE.get(i).handlers.get(channel);
            }
        }
        if (handler == null) {
            return false;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // As the engine does: an exception in a handler becomes an error answer to Dart.
            result.error("error", e.getMessage(), null);
        }
        return true;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void detach() {
        synchronized (LIVE) {
            LIVE.remove(this);
        }
        handlers.clear();
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, String method, Object arguments) {
        DartListener l = listener;
        if (l != null) {
            l.onMessage(channel, method, arguments);
        }
    }
}
