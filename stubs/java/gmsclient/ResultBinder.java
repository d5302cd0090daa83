// Stand-in for a Play services result callback binder that completes a task source.
package gmsclient;

import android.os.Binder;

import tasks.TaskSource;

public class ResultBinder extends Binder {
    public final TaskSource source;

    public ResultBinder(TaskSource source) {
        this.source = source;
    }
}
