/*
 * Holds the state shared by page-turn animations: the two page bitmaps and the view size from
 * setPages, the finger's down point and current point, the turn direction and the Turning flag. A
 * caller feeds these in through the setters. It then asks the subclass to draw while the finger
 * moves (drawAnimation), to draw at rest (drawStatic), and to hand a Scroller the remaining
 * distance after release (startScroll). setPages must run before any drawing, because subclasses
 * read the bitmaps and width it stores.
 */
package com.velviria.almanac.almanac.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

/**
 * 实现的基类
 */
public abstract class AnimationProvider {

    //设置点击点
    public void setTouchPoint(float x, float y) {
        // The same PointF is updated in place, so subclasses always read the latest finger
        // position.
        touchPoint.x = x;
        touchPoint.y = y;
    }

    //获取手指抬起后，即松开后，翻页动画完成的标识，
    //也就是当手指松开后，你应该操作动画完成翻页时的标识
    public boolean isTurning() {
        return Turning;
    }

    //获取翻页的方向
    public Direction getDirection() {
        return direction;
    }

    /**
     * 设置需要展示的页面
     *
     * @param curbitmap  获取当前页
     * @param nextbitmap 获取下一页
     */
    public void setPages(Bitmap curbitmap, Bitmap nextbitmap, int viewWidth, int viewHeight) {
        this.currentBitmap = curbitmap;
        this.nextBitmap = nextbitmap;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

    }

    /**
     * 子类实现该方法，在该方法处理翻页动画
     *
     * @param canvas
     */
    public abstract void drawAnimation(Canvas canvas);


    /**
     * 子类实现该方法，在该方法处理翻页动画，实际上就是实现刷新
     *
     * @param canvas
     */
    public abstract void drawStatic(Canvas canvas);

    /**
     * 子类实现该方法，实现手指抬起后系统滚动的模拟
     *
     * @param scroller 滚动器
     */
    public abstract void startScroll(Scroller scroller);

    public void setTurning(boolean isTurning) {
        // Subclasses read this flag both to choose which bitmap to draw at rest and to choose the
        // scroll distance after release.
        Turning = isTurning;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDownPoint(float x, float y) {
        this.downX = x;
        this.downY = y;
    }

    //是否正在执行动画
    private boolean Turning = false;
    //翻页方向
    private Direction direction = Direction.none;
    //当前视图宽
    protected int viewWidth;
    //当前视图高
    protected int viewHeight;
    //当前页
    protected Bitmap currentBitmap;
    //下一页
    protected Bitmap nextBitmap;
    //手指点
    protected PointF touchPoint = new PointF();
    //点击点 current view scope
    protected float downX;
    protected float downY;

    //翻页动画
    public enum Animation {
        none, curl, slide, shift
    }

    /**
     * The subclasses test only for next; every other value, none included, takes their opposite
     * branch.
     */
    public enum Direction {
        none(true), next(true), pre(true), up(false), down(false);
        public final boolean IsHorizontal;

        Direction(boolean h) {
            IsHorizontal = h;
        }

    }

}
