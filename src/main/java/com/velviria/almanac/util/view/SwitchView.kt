package com.velviria.almanac.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch drawn as a rounded track with a round thumb (right and coloured when open).
 * setOpened changes the state, redraws and tells the listener when the state really changes.
 */
class SwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnStateChangedListener {
        fun onChecked(view: SwitchView?)
        fun onUnchecked(view: SwitchView?)
    }

    private var opened = false
    private var listener: OnStateChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun isOpened(): Boolean = opened

    fun setOpened(isOpened: Boolean) {
        if (opened == isOpened) return
        opened = isOpened
        invalidate()
        if (isOpened) listener?.onChecked(this) else listener?.onUnchecked(this)
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val w = width.toFloat()
        rect.set(0f, 0f, w, h)
        paint.color = if (opened) Color.parseColor("#F79710") else Color.parseColor("#DDDDDD")
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        val r = h / 2 - 2
        canvas.drawCircle(if (opened) w - h / 2 else h / 2, h / 2, r, paint)
    }
}
