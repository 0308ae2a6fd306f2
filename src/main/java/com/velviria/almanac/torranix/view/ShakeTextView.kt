package com.velviria.almanac.torranix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that appears with a short side-to-side shake, then reports the end of the shake.
 */
class ShakeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnFinishListener {
        fun onFinish()
    }

    private var shake: ObjectAnimator? = null

    fun startShake(text: CharSequence, listener: OnFinishListener?) {
        this.text = text
        shake?.cancel()
        val amplitude = textSize / 4
        shake = ObjectAnimator.ofFloat(this, "translationX", 0f, -amplitude, amplitude, -amplitude, amplitude, 0f).apply {
            duration = 800
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.onFinish()
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shake?.cancel()
    }
}
