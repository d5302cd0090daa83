// Stand-in for Flutter's method call handler.
package messaging;

import result.MethodResult;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
