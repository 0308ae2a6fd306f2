/*
 * Builds a layered image from XML attributes: a background image, a normal image and a selected
 * image, each in its own centered ImageView inside the frame. Every value is read once in the
 * constructor from the styled attributes, and the typed array is recycled only after the last
 * read. The children are added in the order background, normal, selected, so the selected layer
 * draws last and covers the other two. When no selected image is given, the selected layer becomes
 * a tinted copy of the normal one.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.base.R

class ShadeImageView : FrameLayout {
    private val backgroundView: ImageView
    private val normalView: ImageView
    private val selectedView: ImageView
    private val selectedMarginStart: Int
    private val selectedMarginEnd: Int
    /**
     * 背景的最大尺寸
     */
    var bgMaxSize: Int



    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ShadeImageView)
        selectedMarginStart =
            array.getDimensionPixelSize(R.styleable.ShadeImageView_selectedMarginStart,
                0
        )
        selectedMarginEnd =
            array.getDimensionPixelSize(R.styleable.ShadeImageView_selectedMarginEnd,
                0
        )
        bgMaxSize = array.getDimensionPixelSize(R.styleable.ShadeImageView_maxSize, 0)
        val bgSrc = array.getDrawable(R.styleable.ShadeImageView_backgroundSrc)
        backgroundView = ImageView(context)
        backgroundView.maxWidth = bgMaxSize
        backgroundView.setImageDrawable(bgSrc)
        addView(backgroundView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        )

        val normalSrc = array.getDrawable(R.styleable.ShadeImageView_normalSrc)
        // Clearing the tint list keeps the normal image in its own colors.
        normalSrc?.setTintList(null)
        normalView = ImageView(context)
        normalView.setImageDrawable(normalSrc)
        addView(normalView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        )

        // With no selectedSrc, the selected layer becomes a new drawable built from normalSrc's
        // constant state. mutate() gives that copy its own state, so the tint set on it below
        // leaves normalSrc untouched. If normalSrc is also null, selectedSrc stays null and the
        // selected view shows nothing.
        var selectedSrc = array.getDrawable(R.styleable.ShadeImageView_selectedSrc)
        if (selectedSrc == null) {
           selectedSrc =  normalSrc?.constantState?.newDrawable()?.mutate()

        }

        selectedView = ImageView(context)

        // foregroundTintList is the frame's own foreground tint, which super has already read from
        // the same attributes. When it is null, the selected image is left without any tint.
        selectedSrc?.setTintList(foregroundTintList)
        selectedView.setImageDrawable(selectedSrc)


        addView(selectedView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        )
        // Recycling must come after the last getDrawable or getDimensionPixelSize call, because a
        // recycled TypedArray can't be read again.
        array.recycle()

        backgroundView.alpha
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


}
