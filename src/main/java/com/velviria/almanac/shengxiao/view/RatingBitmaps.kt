package com.velviria.almanac.shengxiao.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * The total-score ring drawn into a bitmap (for views and widgets): a grey track and an arc for
 * progress out of 100.
 */
class ProgressBarBitmap(private val width: Float, private val height: Float) {
    constructor(width: Int, height: Int) : this(width.toFloat(), height.toFloat())

    @set:JvmName("progress")
    var progress: Int = 0

    fun setProgress(value: Int) {
        progress = value
    }

    val bitmap: Bitmap get() = createBitmap()

    fun createBitmap(): Bitmap {
        val bmp = Bitmap.createBitmap(width.toInt().coerceAtLeast(1), height.toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val stroke = minOf(width, height) / 10
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND }
        val oval = RectF(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        val canvas = Canvas(bmp)
        paint.color = Color.parseColor("#EEEEEE")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#E04F4C")
        canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0, 100) / 100f, false, paint)
        return bmp
    }
}

/**
 * Five icons in a row drawn into a bitmap: the selected icon up to the rating (halves allowed,
 * e.g. 3.5), the normal icon for the rest.
 */
class StarRatingBitmap(private val selected: Bitmap?, private val normal: Bitmap?) {
    @set:JvmName("rating")
    var rating: Float = 0f

    fun setRating(value: Float) {
        rating = value
    }

    val bitmap: Bitmap get() = createBitmap()

    fun createBitmap(): Bitmap {
        val w = maxOf(selected?.width ?: 0, normal?.width ?: 0, 1)
        val h = maxOf(selected?.height ?: 0, normal?.height ?: 0, 1)
        val bmp = Bitmap.createBitmap(w * 5, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (i in 0 until 5) {
            normal?.let { canvas.drawBitmap(it, (i * w).toFloat(), 0f, null) }
            val fill = (rating - i).coerceIn(0f, 1f)
            if (fill > 0f && selected != null) {
                canvas.save()
                canvas.clipRect(i * w.toFloat(), 0f, i * w + w * fill, h.toFloat())
                canvas.drawBitmap(selected, (i * w).toFloat(), 0f, null)
                canvas.restore()
            }
        }
        return bmp
    }
}
