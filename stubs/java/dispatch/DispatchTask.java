// Stand-in for FlutterFire's main-thread task that hands a message to the Dart isolate.
package dispatch;

import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class DispatchTask implements Runnable {
    // The messages handed to the isolate, in order.
    public static final List<Intent> delivered = Collections.synchronizedList(new ArrayList<>());
    public final Intent intent;
    public final int kind;
    public final CountDownLatch latch;

    public DispatchTask(Intent intent, int kind, CountDownLatch latch) {
        this.intent = intent;
        this.kind = kind;
        this.latch = latch;
    }

    @Override
    public void run() {
        delivered.add(this.intent);
        this.latch.countDown();
    }
}
