/*
 * Lays out a background image in the middle of the frame, sized bgMaxWidth by bgMaxHeight, with
 * the content supplied as the frame's other children. The background view is added inside the
 * constructor, before the children declared in XML are inflated and added. Those XML children
 * therefore come after it and draw on top of it. getContentView finds the first child that is not
 * the background and caches it in contentView.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.base.R

class ShadeView : FrameLayout {
    private var contentView: View? = null
    private val backgroundView: ImageView
    private val contentMarginStart: Int
    private val contentMarginEnd: Int
    private val bgMaxWidth: Int
    private val bgMaxHeight: Int


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ShadeView)
        contentMarginStart =
            array.getDimensionPixelSize(R.styleable.ShadeView_contentMarginStart,
                0
        )
        contentMarginEnd =
            array.getDimensionPixelSize(R.styleable.ShadeView_contentMarginEnd,
                0
        )
        // Both sizes default to 0 when their attributes are absent. They are used directly as the
        // background's layout width and height in pixels.
        bgMaxWidth = array.getDimensionPixelSize(R.styleable.ShadeView_bgMaxWidth, 0)
        bgMaxHeight = array.getDimensionPixelSize(R.styleable.ShadeView_bgMaxHeight, 0)
        val bgSrc = array.getDrawable(R.styleable.ShadeView_backgroundSrc)
        backgroundView = ImageView(context)
        backgroundView.setImageDrawable(bgSrc)
        addView(backgroundView,
            LayoutParams(
                bgMaxWidth, bgMaxHeight, Gravity.CENTER
            )
        )
        // Recycled only after every attribute has been read.
        array.recycle()
        backgroundView.alpha
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Returns the cached contentView if there is one. Otherwise it scans the children in order,
     * caches the first one that is not backgroundView and returns it. If the frame holds only the
     * background, it throws NullPointerException.
     */
    private fun getContentView(): View {
        return contentView ?: run {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                if (childAt != backgroundView) {
                    contentView = childAt
                    return childAt
                }
            }
            throw NullPointerException("至少设置一个内容")
        }

    }



    interface ShadeChangeListener {

    }


    fun setShadeChangeListener(listener: ShadeChangeListener) {

    }

}
