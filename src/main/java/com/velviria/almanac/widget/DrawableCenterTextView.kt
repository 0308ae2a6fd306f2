/*
 * Shifts the whole text drawing right so that the left drawable, the text and the right drawable
 * sit centered together. The text is measured as one line, and the width of each present drawable
 * plus the drawable padding is added to it.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 左drawable- text - 右drawable整体居中的 TextView，通过重新onDraw重新计算translate
 *
 */
class DrawableCenterTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        var drawableWidth = 0f
        // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left drawable
        // and index 2 is the right one.
        val drawableLeft = compoundDrawables[0]
        val textWidth: Float = paint.measureText(text.toString())
        if (drawableLeft != null) {
            drawableWidth += drawableLeft.intrinsicWidth + compoundDrawablePadding
        }
        val drawableRight = compoundDrawables[2]
        if (drawableRight != null) {
            drawableWidth += drawableRight.intrinsicWidth + compoundDrawablePadding
        }
        // For a 300px view with 100px text and one 24px left drawable with 8px padding, dx is (300
        // - 132) / 2 = 84.
        val dx = ((width - (textWidth + drawableWidth)) / 2)
        canvas.translate(dx, 0f)
        super.onDraw(canvas)
        // Restoring pairs with the save above, so the translation does not carry over to later
        // drawing on the canvas.
        canvas.restore()
    }
}
