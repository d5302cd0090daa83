// Stand-in for the dialog library's pending operation.
package dialog;

public interface PendingOperation {
    void execute();
}
