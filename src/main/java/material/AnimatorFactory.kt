/*
 * Builds float ObjectAnimators on a View property with a linear interpolator and an optional
 * delay, repeat settings and listeners. Both methods only configure the animator and return it.
 * The caller must start it and may still change it. createObjectAnimator animates between two
 * values and can attach lifecycle and per-frame listeners, while createFloatAnimator takes any
 * number of keyframe values and attaches none.
 */
package material

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Property
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 属性动画工厂
 */
object AnimatorFactory {

    /**
     * 创建ObjectAnimator
     * @param animView 需要变化的View
     * @param viewProperty xxRotation,xxRotationX,xxRotationY,xxAlpha,xxScale,xxScaleX,xxScaleY等
     */
    fun createObjectAnimator(
        animView: View,
        viewProperty: Property<View, Float>,
        duration: Long,
        startValue: Float, endValue: Float,
        startDelay: Long = 0L,
        repeatCount: Int? = null,
        repeatMode: Int? = null,
        callbacks: AnimationCallbacks? = null,
        listener: ValueAnimator.AnimatorUpdateListener? = null
    ): ObjectAnimator {

        // Animates the given property, such as View.ALPHA, from startValue to endValue on
        // animView.
        val objectAnimator = ObjectAnimator.ofFloat(animView, viewProperty, startValue, endValue)
        objectAnimator?.duration = duration
        // A null repeatCount or repeatMode leaves the animator defaults in place: no repeats, and
        // RESTART mode.
        repeatCount?.apply {
            objectAnimator?.repeatCount = this
        }
        repeatMode?.apply {
            objectAnimator?.repeatMode = this
        }
        // Replaces the default accelerate-decelerate timing, so the value changes at a constant
        // rate over the duration.
        objectAnimator?.interpolator = LinearInterpolator()
        callbacks?.apply { objectAnimator?.addListener(this) }
        listener?.apply { objectAnimator.addUpdateListener(this) }

        // Only sets the delay; nothing is started here, so the delay begins counting once the
        // caller calls start.
        objectAnimator.startDelay = startDelay

        return objectAnimator
    }

    /**
     * 创建ObjectAnimator
     * @param animView 需要变化的View
     * @param viewProperty xxRotation,xxRotationX,xxRotationY,xxAlpha,xxScale,xxScaleX,xxScaleY等
     */
    fun createFloatAnimator(
        animView: View,
        viewProperty: Property<View, Float>,
        duration: Long,
        startDelay: Long,
        repeatCount: Int?,
        repeatMode: Int?,
        vararg values: Float
    ): ObjectAnimator {

        // With one value the animation runs from the property's current value to it; with more,
        // the values are keyframes spaced evenly over the duration, for example 0f, 1f, 0f fades
        // in and back out.
        val objectAnimator = ObjectAnimator.ofFloat(animView, viewProperty, *values)
        objectAnimator?.duration = duration
        repeatCount?.apply {
            objectAnimator?.repeatCount = this
        }
        repeatMode?.apply {
            objectAnimator?.repeatMode = this
        }
        objectAnimator?.interpolator = LinearInterpolator()

        objectAnimator.startDelay = startDelay

        return objectAnimator
    }
}
