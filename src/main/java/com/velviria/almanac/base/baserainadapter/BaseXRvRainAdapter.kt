/*
 * Plain-layout twin of BaseXRvBindingAdapter: holds a list of items, inflates the layout that
 * getLayoutViewId names for each row and hands the row's holder and item to convertData.
 */
package com.velviria.almanac.base.baserainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
abstract class BaseXRvRainAdapter<T>(val mTempContext: Context? = null) :
    RecyclerView.Adapter<BaseRvViewHolder>() {

    var list = mutableListOf<T>()

    private var iOnClickListener: OnItemClickListener? = null

    private var childClickListener: ((View?, Int) -> Unit)? = null
    private var childClickIds: IntArray? = null

    /** Taps on the rows' child views ids go to listener with the row's position. */
    fun setNeedListenerChildId(listener: (View?, Int) -> Unit, vararg ids: Int) {
        childClickListener = listener
        childClickIds = ids
    }

    fun setAdapterItemOnClickListener(listener: OnItemClickListener?) {
        this.iOnClickListener = listener
    }

    /**
     * 刷新集合(全部刷新); null empties the list.
     */
    fun upData(data: List<*>?, isNotify: Boolean = true) {
        val items = data?.filterNotNull()
        list.clear()
        items?.forEach { list.add(it as T) }
        if (isNotify) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = list.size

    protected abstract fun getLayoutViewId(viewType: Int): Int

    protected abstract fun convertData(holder: BaseRvViewHolder?, entity: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvViewHolder {
        val inflater = LayoutInflater.from(mTempContext ?: parent.context)
        return BaseRvViewHolder(inflater.inflate(getLayoutViewId(viewType), parent, false))
    }

    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) {
        holder.itemView.setOnClickListener { iOnClickListener?.onItemClick(it, position) }
        childClickIds?.forEach { id ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { childClickListener?.invoke(it, position) }
        }
        convertData(holder, list[position], position)
    }
}
