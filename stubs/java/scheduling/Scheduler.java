// Stand-in for Datatransport's upload scheduler.
package scheduling;

import android.content.Context;

public class Scheduler {
    public final Context context;
    public final SchedulerConfig config;

    public Scheduler(Context context, SchedulerConfig config) {
        this.context = context;
        this.config = config;
    }
}
