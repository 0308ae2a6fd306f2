/*
 * A custom View that draws its rows itself, reusing one TextView, rather than holding child views.
 * The adapter gives the count and texts, and the observer registered with it redraws the wheel on
 * each notify. The currentItem setter wraps or clamps the index and tells listeners only of real
 * changes. Touch moves turn whole row-heights of drag into steps of currentItem, and a release
 * rounds off the rest.
 */
package oms.mmc.widget.wheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * A vertical picker: visibleItems rows of the adapter's texts with the current one in the middle
 * between two lines; dragging moves the current item (wrapping round when isCyclic), and every
 * change of it goes to the changing listeners.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun interface OnWheelChangedListener {
        fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int)
    }

    /**
     * Iterated over a copy, so a listener may remove itself during onChanged.
     */
    private val listeners = mutableListOf<OnWheelChangedListener>()
    // Drawn by hand, never added to a parent: it keeps its own layout params, which TextView reads
    // when new text makes it lay out again.
    private val itemView = TextView(context).apply {
        layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
    }
    private val linePaint = Paint().apply { color = Color.parseColor("#DDDDDD"); strokeWidth = resources.displayMetrics.density }
    /**
     * Kept as one lambda in a field so unregisterObserver removes the very object registerObserver
     * added; a new lambda would not match it.
     */
    private val observer: () -> Unit = { invalidate() }
    private var visibleItems = 5
    private var dragStartY = 0f
    /**
     * Pixel shift of the rows during a drag; it stays below one row height while moving and
     * returns to 0 on release.
     */
    private var dragOffset = 0f

    var isCyclic = false

    var viewAdapter: BaseWheelTextAdapter? = null
        set(value) {
            // Detaches from the old adapter first, so its notifies no longer redraw this wheel.
            field?.unregisterObserver(observer)
            field = value
            value?.registerObserver(observer)
            invalidate()
        }

    var currentItem: Int = 0
        set(value) {
            val count = viewAdapter?.getItemsCount() ?: 0
            // With no adapter or no items, the value is stored raw and no listener is told.
            if (count <= 0) {
                field = value
                return
            }
            // Example with count 12: cyclic -1 becomes ((-1 % 12) + 12) % 12 = 11 and 13 becomes
            // 1; non-cyclic 15 is clamped to 11.
            val index = if (isCyclic) ((value % count) + count) % count else value.coerceIn(0, count - 1)
            // Listeners hear only real changes, but the wheel redraws in every case.
            if (index != field) {
                val old = field
                field = index
                listeners.toList().forEach { it.onChanged(this, old, index) }
            }
            invalidate()
        }

    fun setVisibleItems(count: Int) {
        visibleItems = count
        // The measured height depends on visibleItems, so a new count needs a new layout pass.
        requestLayout()
    }

    fun getVisibleItems(): Int = visibleItems

    fun addChangingListener(listener: OnWheelChangedListener) {
        listeners.add(listener)
    }

    fun removeChangingListener(listener: OnWheelChangedListener) {
        listeners.remove(listener)
    }

    /**
     * A row is 44 dp in pixels; for example, density 3 gives 132 px.
     */
    private fun itemHeight(): Int = (44 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Width is taken from the spec as given. Height asks for visibleItems rows, e.g. 5 × 88 =
        // 440 px at density 2, and resolveSize lets an EXACTLY or smaller AT_MOST limit override
        // this.
        setMeasuredDimension(width, resolveSize(itemHeight() * visibleItems, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val adapter = viewAdapter ?: return
        val count = adapter.getItemsCount()
        if (count <= 0) return
        val itemHeight = itemHeight()
        val half = visibleItems / 2
        val top = height / 2f - itemHeight / 2f
        // With 5 visible rows, half is 2 and rows -3..3 are drawn. The extra row on each side
        // fills the gap that opens while dragging.
        for (row in -half - 1..half + 1) {
            var index = currentItem + row
            // Cyclic wheels wrap the index; otherwise rows past either end are left empty.
            if (isCyclic) index = ((index % count) + count) % count else if (index !in 0 until count) continue
            val text = adapter.getItemText(index) ?: continue
            itemView.text = text
            // The styling runs again for each row, after the text is set; alpha is applied
            // afterwards, so the middle row is opaque and the others are faded.
            adapter.configureTextView(itemView)
            itemView.alpha = if (row == 0) 1f else 0.4f
            // The TextView has no parent, so nothing measures or lays it out. This has to be done
            // by hand before each draw.
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY))
            itemView.layout(0, 0, width, itemHeight)
            canvas.save()
            canvas.translate(0f, top + row * itemHeight + dragOffset)
            itemView.draw(canvas)
            canvas.restore()
        }
        // The two lines mark the top and bottom of the middle slot and are drawn over the items.
        canvas.drawLine(0f, top, width.toFloat(), top, linePaint)
        canvas.drawLine(0f, top + itemHeight, width.toFloat(), top + itemHeight, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                dragStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                dragOffset = event.y - dragStartY
                // toInt truncates toward zero. Example with a 132 px row: a 300 px drag down gives
                // 2 steps, currentItem drops by 2, dragStartY moves 264 px, and 36 px remain as
                // offset.
                val steps = (dragOffset / itemHeight()).toInt()
                if (steps != 0) {
                    currentItem -= steps
                    dragStartY += steps * itemHeight()
                    dragOffset = event.y - dragStartY
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Rounds the leftover: 70 of 132 px gives one more step, while 36 px gives none.
                // The offset is then cleared, so rows snap into place.
                val steps = (dragOffset / itemHeight()).roundToInt()
                if (steps != 0) currentItem -= steps
                dragOffset = 0f
                invalidate()
            }
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true
    }
}
