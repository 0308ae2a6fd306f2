package mmc.fortunetelling.pray.qifutai.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Progress of the offering (gongfeng) days through the 7-day cycle: seven segments, one lit per
 * day of the current cycle; a completed cycle (7, 14 ... days) shows all seven lit.
 */
class ProgressGongFengView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val cycle = 7
    private var litCount = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val density = resources.displayMetrics.density

    /** Shows [days] continuous offering days; [onShown] runs once the new state is drawn. */
    fun setProgressDays(days: Int, onShown: (() -> Unit)?) {
        litCount = if (days <= 0) 0 else (days - 1) % cycle + 1
        invalidate()
        onShown?.let { post(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((12 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val gap = 4 * density
        val segment = (width - paddingLeft - paddingRight - gap * (cycle - 1)) / cycle
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val radius = (bottom - top) / 2
        for (i in 0 until cycle) {
            val left = paddingLeft + i * (segment + gap)
            rect.set(left, top, left + segment, bottom)
            paint.color = if (i < litCount) Color.parseColor("#EE1E1E") else Color.parseColor("#E5E5E5")
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }
}
