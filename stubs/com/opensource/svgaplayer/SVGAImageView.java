// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): the player view; it shows nothing animated.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * "Plays" an SVGADrawable without animating it: a start with a finite loop count reports the end of playback to the callback;
 * loops = 0 plays until stopped, as in the library.
 */
public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterDetached = true;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private final Runnable finish = this::onPlaybackEnd;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /** Starts playback of the SVGADrawable shown; does nothing without one. */
    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) return;
        removeCallbacks(finish);
        animating = true;
        if (loops > 0) post(finish);
    }

    /** Whether it is playing. */
    public boolean isAnimating() {
        return animating;
    }

    /** Stops playback. */
    public void stopAnimation() {
        removeCallbacks(finish);
        animating = false;
        if (clearsAfterStop && getDrawable() instanceof SVGADrawable) setImageDrawable(null);
    }

    private void onPlaybackEnd() {
        if (!animating) return;
        animating = false;
        if (callback != null) callback.onFinished();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(finish);
        animating = false;
        if (clearsAfterDetached && getDrawable() instanceof SVGADrawable) setImageDrawable(null);
    }
}
