// Stand-in for the Flutter engine's platform view render target.
package io.flutter.plugin.platform;

public interface i_2 {
    void scheduleFrame();

    int getWidth();

    int getHeight();

    long getId();

    // resize
    void n(int width, int height);
}
