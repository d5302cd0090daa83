// Stand-in for the Flutter engine's text input plugin: the IME state its bridge reads and writes.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import input.InputTarget;

import textinput.TextEditState;
import textinput.TextInput;

public final class i_2 {
    public final View a;
    public final InputMethodManager b;
    public InputTarget e;
    public TextInput f;
    public e_2 h;
    // restart requested
    public boolean i;
    public Object j;
    // the editable's bounds in pixels
    public Rect l;
    public TextEditState n;
    public boolean o;

    public i_2(View view) {
        this.a = view;
        this.b = view.getContext().getSystemService(InputMethodManager.class);
        this.h = new e_2(view, null);
    }

    // leaves the autofill session; no autofill service runs here
    public void d() {
    }

    // takes the new client's autofill settings; no autofill service runs here
    public void e(TextInput config) {
    }
}
