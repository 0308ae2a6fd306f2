/*
 * Animates a number shown as text from 0 up to a target, clamped to the range 0 to 100. Each call
 * cancels the running animator and starts a new one, so the count always restarts from 0 rather
 * than from the value currently shown.
 */
package com.velviria.almanac.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 用来展示宜百分比，数字跳动的效果
 */
class DanceNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mProgress: Int = 0  //内部维护的当前的进度

    private var mAnimator: ValueAnimator? = null

    /**
     * 设置过渡文本
     */
    fun setNumberText(targetNumber: Int, duration: Long = 1000L) {
        // Out-of-range targets are clamped: 150 counts up to 100 and -5 ends at 0.
        val number = targetNumber.coerceIn(0, 100)
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofInt(0, number).apply {
            this.duration = duration
            addUpdateListener {
                // ofInt yields boxed Int values, so this cast matches what the animator produces.
                mProgress = it.animatedValue as Int
                text = mProgress.toString()
            }
            start()
        }
    }

    /**
     * 设置过渡文本
     * @param targetNumber 最后总才能停留的百分比
     */
    fun setNumberText(targetNumber: Int, unit: String, duration: Long = 1000L) {
        val number = targetNumber.coerceIn(0, 100)
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofInt(0, number).apply {
            this.duration = duration
            addUpdateListener {
                mProgress = it.animatedValue as Int
                // The unit is appended on every frame. With unit "%" and target 80, the text ends
                // as "80%".
                text = "$mProgress$unit"
            }
            start()
        }
    }
}
