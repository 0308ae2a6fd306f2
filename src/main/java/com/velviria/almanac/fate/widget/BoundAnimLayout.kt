/*
 * Gives a LinearLayout a bounce on press: a listener passed to setOnClick runs after a scale
 * animation starts on the layout. Both axes grow from 70% to full size over 600 ms with a bounce
 * interpolator.
 */
package com.velviria.almanac.fate.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout

/**
 *
 * @package com.velviria.almanac.fate.widget
 */
class BoundAnimLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LinearLayout(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 设置回弹效果的点击事件
     */
    fun setOnClick(onClickListener: OnClickListener) {
        // Replaces any earlier click listener; a listener set with setOnClickListener directly
        // runs without the animation.
        setOnClickListener { v ->

            // 动画
            playClickAnimation(this@BoundAnimLayout, onClickListener, v)
        }
    }

    private fun playClickAnimation(
        boundAnimLayout: BoundAnimLayout,
        onClickListener: OnClickListener,
        v: View
    ) {
        // 缩放动画
        val animationScaleX: Animator =
            ObjectAnimator.ofFloat(boundAnimLayout, "scaleX", 0.7f, 1f)
        val animationScaleY: Animator =
            ObjectAnimator.ofFloat(boundAnimLayout, "scaleY", 0.7f, 1f)

        animationScaleX.interpolator = BounceInterpolator()
        animationScaleY.interpolator = BounceInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.duration = 600
        animatorSet.playTogether(animationScaleX, animationScaleY)
        animatorSet.start()
        // The wrapped listener is called at once, not when the animation ends, and receives the
        // layout itself.
        onClickListener.onClick(boundAnimLayout)
    }
}
