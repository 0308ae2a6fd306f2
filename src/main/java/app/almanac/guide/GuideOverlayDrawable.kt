/*
 * Draws a full-screen guide overlay: a translucent black mask with rounded-rect holes cut through
 * it, plus hint bitmaps placed beside each hole. setTarget stores the anchor rect, enlarges the
 * second rect into the bubble area, derives a small highlight box from that bubble's top edge,
 * then invalidates. draw renders whatever rects are currently set, and draws the highlight only
 * when a bubble rect exists. The holes are cleared inside an offscreen layer, so only the targets
 * show through unmasked. The four hint bitmaps are decoded once, at construction.
 */
package app.almanac.guide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.velviria.almanac.perpetualcalendar.R
import screen.ScreenUtils

/**
 * 遮罩层引导
 */
class GuideOverlayDrawable(private val context: Context) : Drawable() {

    /**
     * This one paint does both the dark fill and the hole clearing, so drawMask must reset its
     * xfermode after each use, or the next fill would clear pixels instead of darkening them.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint()

    private var switchThemeBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.alc_guide_switch_theme)
    private var scaleBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.alc_guide_scale)
    private var dateClickBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.alc_guide_date_click)
    private var switchMonthBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.alc_guide_switch_month)

    /**
     * The height is read once at construction, while the width is re-read on every draw. The layer
     * and mask cover the screen size, not getBounds().
     */
    private val canvasHeight = ScreenUtils.getScreenHeight(context)

    private var bubblePath = Path()

    private var anchorRect: Rect? = null
    private var bubbleRect: Rect? = null
    private var highlightRect: Rect? = null

    init {
        maskPaint.color = Color.TRANSPARENT
    }

    /**
     * 绘制bitmap，
     */
    private fun Canvas.drawBitmap(bitmap: Bitmap?, x: Int, y: Int) {
        // BitmapFactory returns null when decoding fails, and a null bitmap is simply skipped
        // here. This overload takes Int coordinates, so it does not replace Canvas's own Float
        // drawBitmap.
        bitmap?.also {
            drawBitmap(it, x.toFloat(), y.toFloat(), bitmapPaint)
        }
    }

    private fun drawMask(canvas: Canvas, rect: Rect, radius: Float) {
        // CLEAR wipes the layer's pixels inside the rounded rect to transparent, cutting a hole in
        // the dark fill drawn earlier.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRoundRect(RectF(rect), radius, radius, maskPaint)
        maskPaint.xfermode = null
    }

    /**
     * trRect is changed in place, so the caller's Rect changes too. It grows by 20 px on the top,
     * left and bottom and by 40 dp on the right before being kept as the bubble.
     */
    fun setTarget(anchorRect: Rect?, trRect: Rect) {
        this.anchorRect = anchorRect

        trRect.right += ScreenUtils.dpToPx(40F)
        trRect.top -= 20
        trRect.left -= 20
        trRect.bottom += 20
        this.bubbleRect = trRect

        // Example at 1080 px width and 3 px per dp: size = (1080 - 24) / 6 = 176, l = 352 + 12 =
        // 364, r = 540. The integer step size * 5 / 6 gives 146, so t = top + 201 + 10 + 292 and b
        // = t + 146.
        val size = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(1F) * 8) / 6
        val t = trRect.top + ScreenUtils.dpToPx(67F) + 10 + size * 5 / 6 * 2
        val l = size * 2 + ScreenUtils.dpToPx(4F)
        val r = l + size
        val b = t + size * 5 / 6

        bubblePath.addRoundRect(l.toFloat(), t.toFloat(), r.toFloat(), b.toFloat(), 10F, 10F, Path.Direction.CW)
        highlightRect = Rect(l, t, r, b)

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Everything is drawn into an offscreen layer so that CLEAR punches through the mask only,
        // not through the content already beneath this drawable.
        val saveCount = canvas.saveLayer(0F, 0F, ScreenUtils.getScreenWidth().toFloat(), canvasHeight.toFloat(), null, Canvas.ALL_SAVE_FLAG)

        maskPaint.color = Color.parseColor("#80000000")
        maskPaint.style = Paint.Style.FILL

        // 背景层
        canvas.drawRect(0F, 0F, ScreenUtils.getScreenWidth().toFloat(), canvasHeight.toFloat(), maskPaint)
        anchorRect?.also { rect ->
            // 锚点
            drawMask(canvas, rect, ScreenUtils.dpToPx(30F).toFloat())
            canvas.drawBitmap(switchThemeBitmap, rect.left + ScreenUtils.dpToPx(10F), rect.top + ScreenUtils.dpToPx(40F))
        }
        bubbleRect?.also { rect ->
            drawMask(canvas, rect, 10F)
            // The scale hint is right-aligned 10 dp inside the bubble's right edge, using the
            // bitmap's own width, or 0 when it is null.
            canvas.drawBitmap(scaleBitmap, rect.right - (scaleBitmap?.width ?: 0) - ScreenUtils.dpToPx(10F), rect.top + ScreenUtils.dpToPx(40F))

            highlightRect?.also { rectHighlight ->
                drawMask(canvas, rectHighlight, 2F)
                canvas.drawBitmap(dateClickBitmap, rectHighlight.left, rectHighlight.bottom + ScreenUtils.dpToPx(5F))
                // The switch-month hint is centred horizontally, 30 dp below the bottom of the
                // date-click hint. A missing date-click bitmap counts as 0 height.
                canvas.drawBitmap(switchMonthBitmap, (ScreenUtils.getScreenWidth() - (switchMonthBitmap?.width
                        ?: 0)) / 2, rectHighlight.bottom + (dateClickBitmap?.height
                        ?: 0) + ScreenUtils.dpToPx(30F))
            }
        }

        // Restoring the count composites the masked layer back onto the canvas in one step.
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
    }

    /**
     * The mask is semi-transparent and has holes, so the drawable always reports itself as
     * translucent.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
