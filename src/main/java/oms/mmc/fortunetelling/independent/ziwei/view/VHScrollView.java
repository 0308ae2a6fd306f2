/*
 * A frame layout that pans its first child in both directions by dragging. The child is measured
 * with no size limit, and each move event scrolls by the finger's travel since the previous event.
 * lastX and lastY carry that previous position from one event to the next.
 */
package oms.mmc.fortunetelling.independent.ziwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scrolls its content both ways: a drag moves it within the bounds of its first child.
 */
public class VHScrollView extends FrameLayout {
    private float lastX, lastY;

    public VHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Unspecified specs let the child take its full natural size, which may be larger than
        // this view; the overflow becomes the scroll range.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            View child = getChildAt(0);
            int maxX = Math.max(0, child.getWidth() - getWidth()), maxY = Math.max(0, child.getHeight() - getHeight());
            // The scroll is clamped to the range 0 to max. Example: a 1000 px child in a 400 px
            // view gives maxX 600, so at scrollX 580 a 50 px drag leftward asks for 630 and is
            // held at 600.
            int x = (int) Math.max(0, Math.min(maxX, getScrollX() + lastX - event.getX()));
            int y = (int) Math.max(0, Math.min(maxY, getScrollY() + lastY - event.getY()));
            scrollTo(x, y);
        }
        // The position is updated on every action, including the down event, so the first move is
        // measured from the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
