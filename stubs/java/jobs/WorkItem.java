// Stand-in for the job-intent service's unit of work.
package jobs;

import android.content.Intent;

public interface WorkItem {
    Intent getIntent();

    void complete();
}
