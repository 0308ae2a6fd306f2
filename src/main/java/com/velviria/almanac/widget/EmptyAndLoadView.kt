package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The empty-list placeholder of a card: showEmpty (or showError) shows it (with whatever the layout
 * put in it), hide takes it away.
 */
class EmptyAndLoadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun showEmpty() {
        visibility = VISIBLE
    }

    /** A failed load shows the same placeholder. */
    fun showError() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
