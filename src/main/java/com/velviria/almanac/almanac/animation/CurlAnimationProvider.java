/*
 * Draws a page turn in which one page slides sideways over the other, with a soft shadow along its
 * moving edge. While the finger moves, drawAnimation copies a slice of one bitmap over the other,
 * placed from the down point and the touch point. After release, startScroll gives the Scroller
 * the distance that takes the slice to fully open or fully closed, with a duration that grows with
 * that distance.
 */
package com.velviria.almanac.almanac.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

/**
 * 弯曲动画
 */
public class CurlAnimationProvider extends AnimationProvider {

    /**
     * Source and destination rectangles reused on every frame. Only setPages creates them, so it
     * must run before drawAnimation.
     */
    private Rect currentRect;
    private Rect nextRect;
    private GradientDrawable shadowDrawable;

    public CurlAnimationProvider() {
        super();
        int[] color = {0x66000000, 0x00000000};
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void drawAnimation(Canvas canvas) {

        if (getDirection().equals(Direction.next)) {
            //向左滑
            //分割x坐标
            int offset = (int) (viewWidth - downX + touchPoint.x);
            if (offset > viewWidth) {
                offset = viewWidth;
            }
            currentRect.left = viewWidth - offset;
            nextRect.right = offset;

            //画Bitmap
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.drawBitmap(currentBitmap, currentRect, nextRect, null);
            drawShadow(offset, canvas);
        } else {
            //向右滑
            currentRect.left = (int) (viewWidth - touchPoint.x);
            nextRect.right = (int) touchPoint.x;

            //获取bitmap的Rect区域
            canvas.drawBitmap(currentBitmap, 0, 0, null);
            canvas.drawBitmap(nextBitmap, currentRect, nextRect, null);
            drawShadow((int) touchPoint.x, canvas);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        //判断当前翻页是否结束
        if (isTurning()) {
            canvas.drawBitmap(currentBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    @Override
    public void setPages(Bitmap curbitmap, Bitmap nextbitmap, int viewWidth, int viewHeight) {
        super.setPages(curbitmap, nextbitmap, viewWidth, viewHeight);
        currentRect = new Rect(0, 0, viewWidth, viewHeight);
        nextRect = new Rect(0, 0, viewWidth, viewHeight);
    }

    @Override
    public void startScroll(Scroller scroller) {

        int dx;
        if (getDirection().equals(Direction.next)) {
            //向左滑动
            if (isTurning()) {
                //是否滑动结束事件的标识
                int offset = (int) (viewWidth - downX + touchPoint.x);
                // With the same example, offset 780 gives dx 300, taking x back to the down point
                // so the current page returns to full width.
                dx = viewWidth - (offset > viewWidth ? viewWidth : offset);
            } else {
                // Otherwise dx is -780, taking x from 600 to -180, where the offset becomes 0 and
                // the current page has fully left.
                dx = (int) -(touchPoint.x + (viewWidth - downX));
            }
        } else {
            //向右滑动
            if (!isTurning()) {
                // This moves x to the full width so the entering page covers the view; the other
                // branch moves x to 0.
                dx = (int) (viewWidth - touchPoint.x);
            } else {
                dx = -(int) touchPoint.x;
            }
        }
        //这里dx越大，动画的持续时间越长。
        int timer = Math.abs(dx) * 400 / viewWidth;
        new StringBuilder().append(timer).append("");
        scroller.startScroll((int) touchPoint.x, 0, dx, 0, timer);
    }


    public void drawShadow(int left, Canvas c) {
        // The gradient is 60px wide and fades from translucent black at the edge to clear.
        shadowDrawable.setBounds(left, 0, left + 60, viewHeight);
        shadowDrawable.draw(c);
    }

}
