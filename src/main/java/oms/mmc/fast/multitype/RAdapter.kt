/*
 * The MultiType adapter of the fast-list screens: items replaced as a whole (setItems/resetNotify),
 * or swapped in with a DiffUtil pass when a DiffCallback is given (the cMDiffCallback binding).
 */
package oms.mmc.fast.multitype

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.MultiTypeAdapter

open class RAdapter : MultiTypeAdapter() {

    /** Tells DiffUtil which old and new items are the same row and whether its content changed. */
    interface DiffCallback {
        fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean
        fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: Collection<*>) {
        items = ArrayList<Any>(list.filterNotNull())
        notifyDataSetChanged()
    }

    fun resetNotify(list: List<*>?) = setItems(list ?: emptyList<Any>())

    /** Replaces the items; with a callback only the rows that changed are redrawn. */
    fun swapData(list: List<*>, diffCallback: DiffCallback? = null) {
        if (diffCallback == null) {
            setItems(list)
            return
        }
        val old = items
        val new = ArrayList<Any>(list.filterNotNull())
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], new[n])
        })
        items = new
        result.dispatchUpdatesTo(this)
    }
}
