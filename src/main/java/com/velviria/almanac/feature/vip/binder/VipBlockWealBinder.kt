/*
 * Shows an ad block as a row holding a nested list of its ad contents, and sends taps on those
 * contents to the page's ad click listener. Each outer holder owns its own child adapter. Binding
 * points that adapter's onChildItemClick at the listener, and each child row calls it through the
 * adapter it sits in. The listener therefore gets the block, the position and the content
 * together.
 */
package com.velviria.almanac.feature.vip.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockWealBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockWealChildBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipBlockWealBinder(private val pageConfig: BCPageConfig) : ItemViewBinder<AdBlockModel, RecyclerHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = VipBinderBlockWealBinding.inflate(inflater, parent, false)
        // Made once per holder, so a recycled holder reuses its adapter instead of building a new
        // one on every bind.
        val adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, VipBlockWealChildBinder())
        }
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding = holder.binding as VipBinderBlockWealBinding
        binding.data = item
        binding.adapter?.apply {
            // Reassigned on every bind because holders are recycled, so the lambda must capture
            // the block shown now, not the one bound before.
            onChildItemClick = { pos, data -> pageConfig.itemClickListener?.onItemClick(item, pos, data as AdContentModel) }
        }
    }

    private inner class VipBlockWealChildBinder : ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = VipBinderBlockWealChildBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding = holder.binding as VipBinderBlockWealChildBinding
            binding.data = item
            // The position is read when the tap happens, not at bind time, so it matches the row's
            // current place in the child list.
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }
    }
}
