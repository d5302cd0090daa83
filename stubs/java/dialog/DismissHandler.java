// Stand-in for the dialog library's dismiss listener.
package dialog;

import android.content.DialogInterface;

public interface DismissHandler {
    void onDismiss(DialogInterface dialog);
}
