// Stand-in for the Flutter engine's BinaryMessenger: no message encoding and no threads. It keeps
// the handler of each channel name and every call sent toward Dart, so the host can play Dart.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class here; Flutter's is an interface.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sentToDart = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    void sendToDart(String channel, MethodCall call) {
        sentToDart.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
    }

    /** Dart's side: every call that the channels of this name invoked toward Dart, in order. */
    public List<MethodCall> callsToDart(String channel) {
        return sentToDart.getOrDefault(channel, new ArrayList<>());
    }

    /**
     * Dart's side: hands the call to the channel's handler and returns its answer as text:
     * "success: VALUE", "error: CODE MESSAGE" or, as with no handler, "notImplemented".
     */
    public String callFromDart(String channel, MethodCall call) {
        // A later answer overwrites an earlier one; Flutter rejects a second reply.
        String[] reply = {"notImplemented"};
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    reply[0] = "success: " + result;
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply[0] = "error: " + errorCode + " " + errorMessage;
                }

                @Override
                public void notImplemented() {
                    reply[0] = "notImplemented";
                }
            });
        }
        return reply[0];
    }
}
