// Stand-in for the Tuya SDK's native network API.
package com.tuya.smart.android.device;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TuyaNetworkApi {
    // Native callbacks registered so far: method name -> JNI signature, and the object they run on.
    public static final Map<String, String> callbacks = new LinkedHashMap<>();
    public static Object target;

    public static synchronized void registerNativeCallback(Object target, String[] names, String[] signatures) {
        TuyaNetworkApi.target = target;
        for (int i = 0; i < names.length; i++) {
            callbacks.put(names[i], signatures[i]);
        }
    }
}
