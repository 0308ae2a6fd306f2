/*
 * The MultiType adapter of the block lists: items replaced as a whole, and a click callback that
 * the child binders of a nested list report their taps to.
 */
package com.velviria.almanac.base.adapter

import android.annotation.SuppressLint
import com.drakeet.multitype.MultiTypeAdapter

open class BaseMultiTypeAdapter : MultiTypeAdapter() {

    /** Called by child binders with the tapped row's position and item. */
    @set:JvmName("setOnChildItemClickListener")
    var onChildItemClick: ((position: Int, data: Any) -> Unit)? = null

    fun setOnChildItemClick(click: (position: Int, data: Any) -> Unit) {
        onChildItemClick = click
    }

    /** Replaces the items (null means none) and redraws the list. */
    @SuppressLint("NotifyDataSetChanged")
    open fun resetNotify(list: List<*>?) {
        items = ArrayList<Any>(list?.filterNotNull() ?: emptyList())
        notifyDataSetChanged()
    }

    /** Redraws item where the list holds it, else appends it. */
    fun addOrUpdate(item: Any) {
        val index = items.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index)
        } else {
            items = items + item
            notifyItemInserted(items.size - 1)
        }
    }

    /** Redraws the row that holds this very item; an item not in the list is left out. */
    fun updateItem(item: Any) {
        val index = items.indexOfFirst { it === item }
        if (index >= 0) notifyItemChanged(index)
    }
}
