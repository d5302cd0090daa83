package unnamed;

import app.ble.SessionState;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small shared helpers that several parts of the app call.
 */
public final class StringFormats {

    // Binding registry: key type -> the entries stored for it, in registration order. Filled by
    // the static blocks of the BindingSet* handlers.
    public static final Map<Class<?>, List<Object>> registry = new HashMap<>();

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    // Pairs an entry with its key type; register() files the pair.
    public static Map.Entry<Class<?>, Object> store(Class<?> keyType, Object entry) {
        return new AbstractMap.SimpleImmutableEntry<>(keyType, entry);
    }

    public static void register(Map.Entry<Class<?>, Object> stored) {
        synchronized (registry) {
            registry.computeIfAbsent(stored.getKey(), k -> new ArrayList<>()).add(stored.getValue());
        }
    }

    // MultiHolder: a value read only for its side effects, and plain string joining.
    public static void consume(Object value) {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Log text of a session state after the device list changed.
     */
    public static String format(SessionState state) {
        return "SessionState{timestamp=" + state.timestamp + ", lastResult=" + state.lastResult + "}";
    }

    // OutputSurface: the last value and closing text of a toString.
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
