// Stand-in for the job-intent service's work item taken from a running job.
package jobs;

import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemWrapper implements WorkItem {
    public final JobEngine engine;
    public final JobWorkItem item;

    public JobWorkItemWrapper(JobEngine engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public Intent getIntent() {
        return this.item.getIntent();
    }

    @Override
    public void complete() {
        synchronized (this.engine.lock) {
            if (this.engine.params != null) {
                this.engine.params.completeWork(this.item);
            }
        }
    }
}
