package cesuan.talvavan.com.lib.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [space] px between the cells of a grid (none at its outer edges), painted in [colorRes].
 */
class DividerGridItemDecoration(context: Context, private val space: Int, @ColorRes colorRes: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spans = spanCount(parent)
        val column = position % spans
        // each cell gives up the same share of the gaps, so cells stay equally wide
        outRect.left = column * space / spans
        outRect.right = space - (column + 1) * space / spans
        if (position >= spans) outRect.top = space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val rect = Rect()
            parent.getDecoratedBoundsWithMargins(child, rect)
            // the gap above the cell and the ones on its left and right
            c.drawRect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), (child.top - lp.topMargin).toFloat(), paint)
            c.drawRect(rect.left.toFloat(), rect.top.toFloat(), (child.left - lp.leftMargin).toFloat(), rect.bottom.toFloat(), paint)
            c.drawRect((child.right + lp.rightMargin).toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(), paint)
        }
    }
}
