// Stand-in for the Flutter engine's BinaryMessenger (Flutter is the host engine, not rebuilt here):
// it keeps the method-call handlers registered under a channel name and hands every message sent
// towards Dart to the Dart side, which here is the console of the start.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, String method, Object arguments);
}
