// Stand-in for the job-intent service's work processor: its service and the service's handler.
package work;

import android.os.Handler;

import io.flutter.plugins.firebase.messaging.a_2;

public final class WorkProcessor {
    public final a_2 service;
    public final Handler handler;

    public WorkProcessor(a_2 service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }
}
