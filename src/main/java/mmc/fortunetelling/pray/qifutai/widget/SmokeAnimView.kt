package mmc.fortunetelling.pray.qifutai.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The incense smoke over the altar: puffs of grey rising from the bottom centre, growing and
 * fading as they climb. The style picks how many puffs rise at once (1 thin thread ... 3 thick
 * cloud); the size is the puff's largest radius in px.
 */
class SmokeAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFBBBBBB.toInt() }
    private var puffs = 3
    private var maxRadius = 20f
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setSmokeStyle(style: Int, size: Int) {
        puffs = style.coerceIn(1, 3)
        maxRadius = size.toFloat()
        invalidate()
    }

    fun startSmoke() {
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopSmoke() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSmoke()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator == null) return
        for (i in 0 until puffs) {
            // Puffs are spread evenly over one cycle; each climbs from the bottom to the top.
            val t = (progress + i.toFloat() / puffs) % 1f
            paint.alpha = ((1f - t) * 120).toInt()
            val x = width / 2f + (if (i % 2 == 0) 1 else -1) * t * maxRadius / 2
            canvas.drawCircle(x, height * (1f - t), maxRadius * (0.3f + 0.7f * t), paint)
        }
    }
}
