package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The rolling picture of the reminder screens: one full turn, taking duration ms, after a delay. */
class RollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var duration = 1000L

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun startRoll(delay: Long) {
        animate().cancel()
        rotation = 0f
        animate().rotation(360f).setStartDelay(delay).setDuration(duration).start()
    }
}
