// Stand-in for FlutterFire messaging's job-intent service base: job engine, work list, finish.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import jobs.JobEngine;

public class a_2 extends Service {
    public JobEngine a;
    public final ArrayList e = new ArrayList();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // The processor found no work left: the service stops unless work came in meanwhile.
    public void c() {
        synchronized (this.e) {
            if (this.e.isEmpty()) {
                stopSelf();
            }
        }
    }
}
