// Stand-in for the web view plugin's instance manager (identifier to instance).
package io.flutter.plugins.webviewflutter;

import java.util.HashMap;
import java.util.Map;

public class l0_2 {
    private final Map<Long, Object> instances = new HashMap<>();

    public synchronized void b(Long identifier, Object instance) {
        instances.put(identifier, instance);
    }

    public synchronized Object g(Long identifier) {
        return instances.get(identifier);
    }
}
