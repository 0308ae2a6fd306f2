/*
 * Shows the sale products as selectable rows, with one row highlighted. Selection is read from
 * ItemAction on every bind. Tapping another row reports it through ItemAction, then rebinds every
 * row so both the old and the new highlight update. The price display mode is read from
 * SaleModeSwitch once, when the binder is built.
 */
package com.velviria.almanac.feature.vip.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderSaleProductBinding
import com.velviria.almanac.feature.vip.bean.VipProduct
import sale.SaleModeSwitch

class VipProductBinder(
    private val itemAction: ItemAction
) : ItemViewBinder<VipProduct, RecyclerHolder>() {

    //为 true 时显示 tvSalePrice 与 tvName，否则只显示 tvName2
    private var showSalePrice: Boolean = SaleModeSwitch.isShowSalePrice()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(VipBinderSaleProductBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: VipProduct) {
        val binding = holder.binding as VipBinderSaleProductBinding
        binding.data = item
        //根据开关切换价格与名称控件的显示
        if (showSalePrice) {
            // INVISIBLE rather than GONE keeps each hidden view's space, so rows stay the same
            // size in either mode.
            binding.tvSalePrice.visibility = View.VISIBLE
            binding.tvName.visibility = View.VISIBLE
            binding.tvName2.visibility = View.INVISIBLE
        } else {
            binding.tvSalePrice.visibility = View.INVISIBLE
            binding.tvName.visibility = View.INVISIBLE
            binding.tvName2.visibility = View.VISIBLE
        }

        holder.itemView.isSelected = itemAction.isSelected(item)
        holder.itemView.setOnClick {
            // Taps on the row that is already selected do nothing, so onItemClick is never called
            // for it again.
            if (!holder.itemView.isSelected) {
                itemAction.onItemClick(item)
                // All rows are refreshed because the old selection could be any row. The highlight
                // only moves if onItemClick changes what isSelected returns.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }

    interface ItemAction {
        fun onItemClick(product: VipProduct)
        fun isSelected(product: VipProduct): Boolean
    }
}
