// Stand-in for the web view plugin's display listener that forwards to the listeners it took over.
package io.flutter.plugins.webviewflutter;

import android.hardware.display.DisplayManager;
import java.util.ArrayList;

public class c_2 implements DisplayManager.DisplayListener {
    private final ArrayList<DisplayManager.DisplayListener> listeners;

    public c_2(ArrayList listeners, DisplayManager displayManager) {
        this.listeners = listeners;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        for (DisplayManager.DisplayListener listener : listeners) {
            listener.onDisplayAdded(displayId);
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        for (DisplayManager.DisplayListener listener : listeners) {
            listener.onDisplayRemoved(displayId);
        }
    }

    /**
     * Forwards every change, unlike the plugin, which drops changes for a display the manager no
     * longer returns.
     */
    @Override
    public void onDisplayChanged(int displayId) {
        for (DisplayManager.DisplayListener listener : listeners) {
            listener.onDisplayChanged(displayId);
        }
    }
}
