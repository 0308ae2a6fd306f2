/*
 * Binds FateVIPProduct items into single-choice product rows. ProductSelectListener owns which
 * product is selected. Each bind asks the listener for that row's selected state. A click on an
 * unselected row reports the product and then rebinds every row so the highlight moves.
 */
package com.velviria.almanac.fate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.fate.databinding.FateBaziVipProductBinding

/**
 * 八字VIP产品的item binder
 */
class BaziVipProductBinder(private val itemAction: ProductSelectListener) :
    ItemViewBinder<FateVIPProduct, RecyclerHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(FateBaziVipProductBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: FateVIPProduct) {
        // The cast holds because onCreateViewHolder always builds the holder from
        // FateBaziVipProductBinding.
        with(holder.binding as FateBaziVipProductBinding) {
            data = item
        }

        // Selection is read again on every bind, so a recycled view never keeps another item's
        // highlight.
        holder.itemView.isSelected = itemAction.isItemSelected(item)

        holder.itemView.setOnClick {
            // Clicking the already selected product does nothing
            if (holder.itemView.isSelected) {
                return@setOnClick
            }
            itemAction.onItemClick(item)
            // Rebinding all rows clears the old highlight, not just the clicked one; with 3 items
            // this notifies positions 0 to 2.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    interface ProductSelectListener {
        fun onItemClick(product: FateVIPProduct)
        fun isItemSelected(product: FateVIPProduct): Boolean
    }
}
