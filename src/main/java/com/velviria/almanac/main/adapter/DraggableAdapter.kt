package com.velviria.almanac.main.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows can be reordered by dragging; onItemMove moves the row and reports
 * whether it moved.
 */
interface DraggableAdapter {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Up/down drags go to the adapter's onItemMove while isEnabled() is true; there is no swipe.
     */
    class DragCallback(
        private val adapter: DraggableAdapter,
        private val isEnabled: () -> Boolean
    ) : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val drag = if (isEnabled()) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
            return makeMovementFlags(drag, 0)
        }

        override fun isLongPressDragEnabled(): Boolean = isEnabled()

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }
}
