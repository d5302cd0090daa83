// Stand-in for AndroidX's list-view auto-scroll helper state.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public final class AutoScroller {
    public final ScrollRamp scroller = new ScrollRamp();
    public final View targetView;
    public final ListView listView;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ListView listView) {
        this.targetView = listView;
        this.listView = listView;
    }

    // Animates while the ramp has a direction the list can still scroll in.
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(this.scroller.deltaY);
        return direction != 0 && this.listView.canScrollList(direction);
    }
}
