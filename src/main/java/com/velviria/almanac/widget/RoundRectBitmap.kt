/*
 * Renders a solid rounded rectangle in the given color into a new ARGB_8888 bitmap of the size
 * given to the constructor. If either side is zero or negative, render replaces both with a
 * fallback size before drawing. That fallback is stored in the fields, so later calls reuse it.
 */
package com.velviria.almanac.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import screen.ScreenUtils

class RoundRectBitmap(
    private var width: Int,
    private var height: Int
) {

    private var paint: Paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }


    /**
     *  背景的颜色
     *  要圆角的弧度
     */
    fun render(
        color: Int,
        radius: Int
    ): Bitmap {

        // The fallback width is 140 dp and the height is 1.36 times the width, truncated. For
        // example, if dp2px(140f) returns 420, the height becomes 571.
        if (width <= 0 || height <= 0) {
            width = ScreenUtils.dp2px(140f)
            height = (width * 1.36f).toInt()
        }
        // Each call allocates a fresh bitmap and returns it to the caller.
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // 1. 设置背景色
        paint.color = color

        // 2. 画圆角矩形
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            radius.toFloat(), radius.toFloat(),
            paint)

        return output
    }
}
