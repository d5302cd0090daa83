// Stand-in for the dialog library's host and its dismiss listener.
package dialog;

public class DialogHost {
    public DismissHandler dismissHandler;
}
