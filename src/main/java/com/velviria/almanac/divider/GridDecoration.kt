/*
 * Spacing for grid lists: a horizontal and a vertical gap between cells, none at the outer edges.
 */
package com.velviria.almanac.divider

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Both gaps start at 0 dp until setSizeDp is called; the setters return this for chaining.
 */
open class GridDecoration : RecyclerView.ItemDecoration() {

    private var horizontalDp = 0f
    private var verticalDp = 0f

    fun setSizeDp(dp: Number): GridDecoration = setSizeDp(dp, dp)

    fun setSizeDp(horizontal: Number, vertical: Number): GridDecoration = apply {
        horizontalDp = horizontal.toFloat(); verticalDp = vertical.toFloat()
    }

    /**
     * Uses the system density and rounds half up: 8 dp at density 2.625 is 21.0, plus 0.5 gives 21
     * px.
     */
    private fun px(dp: Float) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = when (val lm = parent.layoutManager) {
            is GridLayoutManager -> lm.spanCount
            is StaggeredGridLayoutManager -> lm.spanCount
            else -> 1
        }
        // Non-grid managers use position % spanCount; with a linear manager spanCount is 1, so
        // every column is 0 and both side offsets come out 0.
        val column = when (val lm = parent.layoutManager) {
            is GridLayoutManager -> lm.spanSizeLookup.getSpanIndex(position, spanCount)
            else -> position % spanCount
        }
        // With spanCount 3 and h = 30 px, columns get left/right 0/20, 10/10 and 20/0: each cell
        // gives up 20 px and each inner gap is 30.
        val h = px(horizontalDp)
        // each cell gives up the same share of the gaps, so cells stay equally wide
        outRect.left = column * h / spanCount
        outRect.right = h - (column + 1) * h / spanCount
        // Positions below spanCount get no top gap; all later ones get the vertical gap above
        // them.
        outRect.top = if (position >= spanCount) px(verticalDp) else 0
    }
}
