// Stand-in for FlutterFire's background messaging service: parked intents and the isolate state.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlutterFirebaseMessagingBackgroundService extends a_2 {
    public static final List<Intent> h = Collections.synchronizedList(new LinkedList<>());
    public static final BackgroundExecutor X = new BackgroundExecutor();

    public static final class BackgroundExecutor {
        // Set once the Dart background isolate has started.
        public final AtomicBoolean a = new AtomicBoolean();
    }
}
