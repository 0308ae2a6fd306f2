/*
 * Row holder of the fast-list binders: finds and caches the row's child views by id.
 */
package oms.mmc.fast.multitype

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class RViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    /** The row's binding, for rows made from one. */
    var viewBinding: ViewBinding? = null

    val context: Context get() = itemView.context

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T? {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            if (view != null) views.put(id, view)
        }
        return view as T?
    }

    fun getTextView(id: Int): TextView? = getView(id)

    fun getImageView(id: Int): ImageView? = getView(id)
}
