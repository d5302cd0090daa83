// Stand-in for the Flutter engine's listenable editing state.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import textinput.TextEditState;

public final class e_2 {
    public final List<i_2> listeners = new ArrayList<>();
    public TextEditState state;

    public e_2(View view, TextEditState state) {
        this.state = state;
    }

    public void a(i_2 listener) {
        this.listeners.add(listener);
    }

    public void e(i_2 listener) {
        this.listeners.remove(listener);
    }

    /**
     * Only stores the state and does not notify listeners, unlike the engine, which tells them.
     */
    public void f(TextEditState state) {
        this.state = state;
    }
}
