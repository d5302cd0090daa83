// Stand-in for the Flutter engine's draw listener on a platform view.
package io.flutter.plugin.platform;

import android.view.View;
import android.view.ViewTreeObserver;

public final class z_2 implements ViewTreeObserver.OnDrawListener {
    public final View a;
    public final Runnable b;

    public z_2(View a, Runnable b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onDraw() {
        this.b.run();
    }
}
