package com.velviria.almanac.config.behavior

import android.content.Context
import android.util.AttributeSet
import android.widget.OverScroller
import com.google.android.material.appbar.AppBarLayout

/**
 * AppBarLayout behaviour whose running fling can be stopped (when the list under it is scrolled
 * back by code) and whose dragging can be switched off (while the news title bar is collapsed).
 */
class NewsFlingBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    AppBarLayout.Behavior(context, attrs) {

    private var scrollingEnabled = true

    init {
        setDragCallback(object : DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = scrollingEnabled
        })
    }

    fun setScrollingEnable(enable: Boolean, appBarLayout: AppBarLayout) {
        scrollingEnabled = enable
        if (!enable) stopAppbarLayoutFling(appBarLayout)
    }

    /** Ends the fling the header behaviour runs with its OverScroller. */
    fun stopAppbarLayoutFling(appBarLayout: AppBarLayout) {
        var type: Class<*>? = javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { OverScroller::class.java.isAssignableFrom(it.type) }
            if (field != null) {
                field.isAccessible = true
                (field.get(this) as? OverScroller)?.forceFinished(true)
                break
            }
            type = type.superclass
        }
        appBarLayout.stopNestedScroll()
    }
}
