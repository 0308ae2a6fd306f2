/*
 * A ViewPager that ignores swipe paging until setEnableSlide(true) is called. While paging is off,
 * both touch methods return false, so touches pass to the pages and their parents.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class MyViewPager : ViewPager {
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    /**
     * Starts as false, so swiping is off from construction.
     */
    private var isEnable = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isEnable) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isEnable) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    fun setEnableSlide(isEnable: Boolean) {
        this.isEnable = isEnable
    }
}
