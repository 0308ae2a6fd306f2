/*
 * Shows one VIP benefit per row and passes the tapped benefit to the onClick callback given at
 * construction.
 */
package com.velviria.almanac.feature.vip.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderSaleWealBinding
import com.velviria.almanac.feature.vip.bean.VipWeal

class VipWealBinder(private val onClick: (VipWeal) -> Unit) : ItemViewBinder<VipWeal, RecyclerHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = VipBinderSaleWealBinding.inflate(inflater, parent, false)
        // Added in onCreateViewHolder, so each view gets exactly one listener however often it is
        // rebound.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(VipWealLayoutListener(binding.root, binding))
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: VipWeal) {
        val binding = holder.binding as VipBinderSaleWealBinding
        binding.data = item
        // Set on every bind so a recycled row reports the benefit it now shows.
        holder.itemView.setOnClick { onClick(item) }
    }
}
