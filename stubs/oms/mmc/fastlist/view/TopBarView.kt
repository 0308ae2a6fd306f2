/*
 * Stand-in for the maker's fast-list top bar (oms.mmc.fastlist.view.TopBarView, not served by any
 * registry): a bar over the list, hidden until a page shows it, with a container for right-side views.
 */
package oms.mmc.fastlist.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

class TopBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val rightContainer = FrameLayout(context)

    init {
        visibility = GONE
        addView(rightContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }
}
