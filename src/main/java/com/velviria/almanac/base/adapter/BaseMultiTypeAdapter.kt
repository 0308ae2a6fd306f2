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
}
