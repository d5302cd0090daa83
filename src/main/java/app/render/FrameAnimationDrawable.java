package app.render;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Shows one of its frames at a time. Each animation step moves on to the next frame; the caller
 * then invalidates so that frame is drawn.
 */
public class FrameAnimationDrawable extends Drawable {
    public final Drawable[] frames;
    public int frame;

    public FrameAnimationDrawable(Drawable... frames) {
        this.frames = frames;
    }

    /** Moves to the next frame when next is true, back to the first after the last. */
    public final void animate(boolean next) {
        if (next) {
            this.frame = (this.frame + 1) % this.frames.length;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = this.frames[this.frame];
        drawable.setBounds(getBounds());
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable drawable : this.frames) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable drawable : this.frames) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
