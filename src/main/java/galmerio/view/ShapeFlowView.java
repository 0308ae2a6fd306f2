/*
 * Draws a list of ShapeEntity bitmaps, each placed, rotated, scaled and faded by its own values,
 * and moves them with one ValueAnimator. The animator's 0 to 1 value is not used.
 * FlowUpdateListener uses each tick to measure elapsed wall-clock seconds, updates the entities
 * that are still running and invalidates the view so onDraw repaints. It cancels the animator once
 * no entity is running. The listener holds the view, the list and the animator through weak
 * references. Entities come from setShapeEntity, and stopAnimation cancels the animator and
 * recycles them.
 */
package galmerio.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.DeviceUtils;

public class ShapeFlowView extends View {
    private List<ShapeEntity> shapeEntities;
    private ValueAnimator animator;
    private Paint paint;
    private Matrix matrix;

    public ShapeFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        paint = new Paint();
        animator = ValueAnimator.ofFloat(0f, 1f);
        shapeEntities = new ArrayList<>();
        // When DeviceUtils.shouldResetLayer() returns true, the view draws without an offscreen
        // layer.
        if (DeviceUtils.shouldResetLayer()) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The listener keeps a reference to this exact list object, which is why setShapeEntity
        // refills the list instead of replacing it.
        animator.addUpdateListener(new FlowUpdateListener(shapeEntities, animator, this));
    }

    public void stopAnimation() {
        // removeAllListeners removes only the listeners added through startAnimator, so the update
        // listener stays attached for a later start.
        animator.removeAllListeners();
        animator.cancel();
        for (ShapeEntity entity : shapeEntities) {
            // 回收内存
            entity.recycle();
        }
    }

    public void startAnimation() {
        // Repeats without end, with a 3000 ms cycle after a 300 ms delay.
        startAnimator(true, 3000, 300, null);
    }

    /** Starts the flow (as startAnimation) unless it is already running. */
    public void startFlow() {
        if (!animator.isRunning()) startAnimation();
    }

    public void startAnimator(boolean repeat, long durationTime, long startDelay, Animator.AnimatorListener listener) {
        // Passing false does not reset the repeat count, so an earlier infinite setting stays in
        // force. A listener passed in is added on each call.
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setStartDelay(startDelay);
        animator.setDuration(durationTime);
        animator.start();
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect both drawing and
     * updating.
     */
    public List<ShapeEntity> getShapeEntity() {
        return shapeEntities;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ShapeEntity entity : shapeEntities) {
            // Both the paint and the matrix are reset for each entity, so alpha and transforms
            // from one entity do not carry over to the next.
            paint.reset();
            matrix.reset();
            final float[] scale = entity.getScale();
            final float[] transform = entity.getPosition();
            // Moves the bitmap's centre to the origin first, so rotation and scale act about its
            // centre and the position marks that centre. A 100x50 bitmap at (200,300), with no
            // rotation and a scale of 1, covers x 150 to 250 and y 275 to 325.
            matrix.setTranslate(-entity.getWidth() / 2f, -entity.getHeight() / 2f);
            matrix.postRotate(entity.getRotation());
            matrix.postScale(scale[0], scale[1]);
            matrix.postTranslate(transform[0], transform[1]);
            paint.setAlpha(entity.getAlpha());
            c.drawBitmap(entity.getBitmap(), matrix, paint);
        }
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Copies into the existing list so that the reference held by the listener stays valid.
     */
    public void setShapeEntity(List<? extends ShapeEntity> data) {
        shapeEntities.clear();
        shapeEntities.addAll(data);
    }

    public static class FlowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private WeakReference<ShapeFlowView> viewRef;
        private WeakReference<List<ShapeEntity>> shapesRef;
        private WeakReference<ValueAnimator> animatorRef;
        /**
         * Starts at 0, so the first tick measures a very large interval, and that update is
         * skipped by the one-second check.
         */
        private long lastFrameTime;

        public FlowUpdateListener(List<ShapeEntity> shapes, ValueAnimator animator, ShapeFlowView view) {
            animatorRef = new WeakReference<>(animator);
            shapesRef = new WeakReference<>(shapes);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final ShapeFlowView view = viewRef.get();
            final List<ShapeEntity> shapes = shapesRef.get();
            final ValueAnimator animator = animatorRef.get();
            if (view != null && shapes != null && animator != null) {
                final long currentTime = System.currentTimeMillis();
                // Converts the elapsed milliseconds to seconds. For example, 16 ms gives 0.016 for
                // entity.update.
                final float timeInterval = (currentTime - lastFrameTime) / 1000f;
                lastFrameTime = currentTime;
                // 间隔超过一秒（如首帧）时跳过本次更新
                if (timeInterval < 1f) {
                    int finishCount = 0;
                    for (ShapeEntity entity : shapes) {
                        if (entity.isRunning()) {
                            entity.update(timeInterval);
                        } else {
                            finishCount++;
                        }
                    }
                    // An empty list also satisfies this check, since both counts are 0, so the
                    // animator is cancelled on the first measured tick.
                    if (finishCount == shapes.size()) {
                        animator.cancel();
                    } else {
                        view.invalidate();
                    }
                }
            }
        }
    }
}
