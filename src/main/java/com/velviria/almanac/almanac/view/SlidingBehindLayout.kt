/*
 * Holds the huangli main page (index 1, first child) and the page behind it (index 2, second
 * child, the daily page). switchTo shows one of them and reports the state and the alpha of the
 * behind page to the ChangeListener; the scroll check handler tells whether the content under a
 * vertical gesture can still scroll in the given direction.
 */
package com.velviria.almanac.almanac.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SlidingBehindLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class State { Main, Behind }

    interface ChangeListener {
        fun onStatueChanged(state: State)

        fun onBehindAlphaChange(alpha: Float)
    }

    private var changeListener: ChangeListener? = null
    private var scrollCheckHandler: ((View, Int) -> Boolean)? = null

    var currentIndex = 1
        private set

    fun setChangeListener(listener: ChangeListener?) {
        changeListener = listener
    }

    fun setScrollCheckHandler(handler: (View, Int) -> Boolean) {
        scrollCheckHandler = handler
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return scrollCheckHandler?.invoke(this, direction) ?: super.canScrollVertically(direction)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyIndex()
    }

    fun switchTo(index: Int) {
        if (index != 1 && index != 2) return
        currentIndex = index
        applyIndex()
        val behind = index == 2
        changeListener?.onBehindAlphaChange(if (behind) 1f else 0f)
        changeListener?.onStatueChanged(if (behind) State.Behind else State.Main)
    }

    private fun applyIndex() {
        if (childCount < 2) return
        getChildAt(0).visibility = if (currentIndex == 1) View.VISIBLE else View.GONE
        getChildAt(1).visibility = if (currentIndex == 2) View.VISIBLE else View.GONE
    }
}
