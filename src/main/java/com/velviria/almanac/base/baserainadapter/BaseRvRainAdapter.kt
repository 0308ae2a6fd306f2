package com.velviria.almanac.base.baserainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.utils.Utils

/**
 * A plain list adapter over [list]: each row inflates getLayoutViewId(viewType) and is filled by
 * the subclass's convertData. Row clicks go to the listener set by setAdapterItemOnClickListener.
 */
abstract class BaseRvRainAdapter<T>(context: Context?, var list: MutableList<T>) : RecyclerView.Adapter<BaseRvViewHolder>() {

    protected val mContext: Context = context ?: Utils.getApp()

    private var itemClickListener: OnItemClickListener? = null

    abstract fun getLayoutViewId(viewType: Int): Int

    abstract fun convertData(vh: BaseRvViewHolder?, data: T?, position: Int)

    fun setAdapterItemOnClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /** Shows [data] instead of the current rows (the same list instance is kept as is). */
    fun upData(data: List<T>) {
        if (data !== list) {
            list.clear()
            list.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvViewHolder =
        BaseRvViewHolder(LayoutInflater.from(mContext).inflate(getLayoutViewId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) {
        convertData(holder, list.getOrNull(position), position)
        holder.itemView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(v, pos)
        }
    }
}
