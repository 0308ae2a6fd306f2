/*
 * A page-turn variant with no visible motion. Both draw methods show the current page while
 * Turning is set and the next page otherwise. startScroll requests a zero-duration scroll, so the
 * move completes at once. For next, the distances match CurlAnimationProvider; for pre, they are
 * based on how far the finger has moved from the down point.
 */
package com.velviria.almanac.almanac.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * 翻页动画
 */
public class SlideAnimationProvider extends AnimationProvider {
    @Override
    public void drawAnimation(Canvas canvas) {
        if (isTurning()) {
            canvas.drawBitmap(currentBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isTurning()) {
            canvas.drawBitmap(currentBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    @Override
    public void startScroll(Scroller scroller) {
        int dx;
        if (getDirection().equals(Direction.next)) {
            //向左滑动
            if (isTurning()) {
                //是否滑动结束事件的标识
                int offset = (int) (viewWidth - downX + touchPoint.x);
                dx = viewWidth - (offset > viewWidth ? viewWidth : offset);
            } else {
                dx = (int) -(touchPoint.x + (viewWidth - downX));
            }
        } else {
            //向右滑动
            if (!isTurning()) {

                // Example: width 1080, down at 200 and finger at 500 give dx = 1080 - 300 = 780.
                dx = (int) (viewWidth - (touchPoint.x - downX));
            } else {
                // With the same points dx is -300, which returns x to the down point.
                dx = (int) -Math.abs(touchPoint.x - downX);
            }
        }
        scroller.startScroll((int) touchPoint.x, 0, dx, 0, 0);
    }

    @Override
    public void setPages(Bitmap curbitmap, Bitmap nextbitmap, int viewWidth, int viewHeight) {
        super.setPages(curbitmap, nextbitmap, viewWidth, viewHeight);
    }

}
