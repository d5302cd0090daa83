// Stand-in for a Play services status callback binder that completes a task source.
package gmsclient;

import android.os.Binder;

import tasks.TaskSource;

public class StatusBinder extends Binder {
    public final TaskSource source;
    public final int kind;

    public StatusBinder(TaskSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
