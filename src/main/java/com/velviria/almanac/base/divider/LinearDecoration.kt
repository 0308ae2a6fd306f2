/*
 * Spacing for linear lists: sizeDp between rows (also after the last with footerLine), a border
 * around the whole list, and, with a colour, the gaps painted as divider lines.
 */
package com.velviria.almanac.base.divider

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class LinearDecoration : RecyclerView.ItemDecoration() {

    /**
     * Renamed on the JVM because the property setter and setSizeDp(Number) would both compile to
     * setSizeDp(Number).
     */
    @set:JvmName("changeSizeDp")
    var sizeDp: Number = 0f

    private var footer = false
    private var color: Int? = null
    /**
     * Border sizes in dp, ordered left, top, right, bottom; px converts them on every use.
     */
    private val border = FloatArray(4)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setSizeDp(dp: Number): LinearDecoration = apply { sizeDp = dp.toFloat() }

    fun setColor(color: Int): LinearDecoration = apply { this.color = color }

    /** Also leaves the gap after the last row. */
    fun footerLine(enable: Boolean): LinearDecoration = apply { footer = enable }

    fun setBorder(left: Number, top: Number, right: Number, bottom: Number): LinearDecoration = apply {
        border[0] = left.toFloat(); border[1] = top.toFloat(); border[2] = right.toFloat(); border[3] = bottom.toFloat()
    }

    fun setBorderLeft(dp: Number): LinearDecoration = apply { border[0] = dp.toFloat() }
    fun setBorderTop(dp: Number): LinearDecoration = apply { border[1] = dp.toFloat() }
    fun setBorderRight(dp: Number): LinearDecoration = apply { border[2] = dp.toFloat() }
    fun setBorderBottom(dp: Number): LinearDecoration = apply { border[3] = dp.toFloat() }

    /**
     * Rounds to the nearest pixel on the system density; for example, 1.5 dp at density 3 gives
     * 4.5 + 0.5, which truncates to 5.
     */
    private fun px(dp: Float) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Anything that is not a LinearLayoutManager set to HORIZONTAL counts as vertical, including a
     * missing layout manager. A GridLayoutManager uses its own orientation, since it extends
     * LinearLayoutManager.
     */
    private fun isVertical(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val last = position == count - 1
        // With 5 rows, sizeDp 8 and a bottom border of 16 at density 2, rows 0–3 get a 16 px gap.
        // Row 4 gets 0 + 32 px, or 16 + 32 px when footerLine is on.
        val gap = if (!last || footer) px(sizeDp.toFloat()) else 0
        if (isVertical(parent)) {
            outRect.set(px(border[0]), if (position == 0) px(border[1]) else 0, px(border[2]), gap + if (last) px(border[3]) else 0)
        } else {
            outRect.set(if (position == 0) px(border[0]) else 0, px(border[1]), gap + if (last) px(border[2]) else 0, px(border[3]))
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no colour set nothing is painted, and the gaps show whatever is behind the list.
        val lineColor = color ?: return
        paint.color = lineColor
        val size = px(sizeDp.toFloat())
        val vertical = isVertical(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips the same last row that getItemOffsets gives no gap, so painted lines match the
            // gaps.
            if (position == RecyclerView.NO_POSITION || (position == state.itemCount - 1 && !footer)) continue
            if (vertical) {
                // Fills the gap just below the child, as tall as the gap and as wide as the child;
                // the horizontal branch mirrors this to the child's right.
                val top = child.bottom.toFloat()
                c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + size, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, child.top.toFloat(), left + size, child.bottom.toFloat(), paint)
            }
        }
    }
}
