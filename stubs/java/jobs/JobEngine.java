// Stand-in for the job-intent service's JobScheduler engine: its service and current job.
package jobs;

import android.app.Service;
import android.app.job.JobParameters;

public final class JobEngine {
    public final Object lock = new Object();
    public final Service service;
    public JobParameters params;

    public JobEngine(Service service) {
        this.service = service;
    }
}
