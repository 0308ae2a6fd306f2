/*
 * A RecyclerView that decides during each move whether its parent and grandparent may intercept
 * the gesture. A horizontal move keeps the touch here. A vertical move of more than 100 px hands
 * it back to the parents. These checks run only when there is more than one child.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView : RecyclerView {
    /**
     * Set to true once a vertical hand-back happens. From then on, moves are consumed with true
     * and are not passed to the RecyclerView.
     */
    private var isScroll = false

    private var y1 = 0f
    private var x1 = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                x1 = ev.x
                y1 = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (childCount > 1) {
                    val x2 = ev.x.toFloat()
                    val y2 = ev.y.toFloat()
                    // Horizontal is checked first, so a small sideways drift wins. For example,
                    // from a down at (100, 100) to a move at (98, 300), x1 - x2 = 2 > 1, so the
                    // touch stays here.
                    isScroll = when {
                        x1 - x2 > 1.0f -> {
                            parent.requestDisallowInterceptTouchEvent(true)
                            parent.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        x2 - x1 > 1.0f -> {
                            parent.requestDisallowInterceptTouchEvent(true)
                            parent.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        y1 - y2 > 100.0f -> {
                            parent.requestDisallowInterceptTouchEvent(false)
                            parent.parent.requestDisallowInterceptTouchEvent(false)
                            true
                        }
                        y2 - y1 > 100.0f -> {
                            parent.requestDisallowInterceptTouchEvent(false)
                            parent.parent.requestDisallowInterceptTouchEvent(false)
                            true
                        }
                        else -> isScroll
                    }
                    return if (isScroll) {
                        true
                    } else {
                        super.onTouchEvent(ev)
                    }
                } else {
                    return super.onTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only the direct parent is updated here; the grandparent keeps whatever the last
                // move set.
                if (isScroll) {
                    val p = parent
                    p.requestDisallowInterceptTouchEvent(false)
                } else {
                    val p = parent
                    p.requestDisallowInterceptTouchEvent(true)
                }

                return if (isScroll) {
                    true
                } else {
                    super.onTouchEvent(ev)
                }
            }
            else -> return super.onTouchEvent(ev)
        }
        // Only ACTION_DOWN reaches this line, after storing x1 and y1, so the RecyclerView still
        // gets the down event.
        return super.onTouchEvent(ev)
    }
}
