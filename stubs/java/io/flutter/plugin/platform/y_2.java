// Stand-in for the Flutter engine's repeating platform-view task: a handler and its runnable.
package io.flutter.plugin.platform;

import android.os.Handler;

public final class y_2 {
    public final Handler a;
    public final Runnable b;

    public y_2(Handler a, Runnable b) {
        this.a = a;
        this.b = b;
    }
}
