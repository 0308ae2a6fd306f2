/*
 * Binds an AdBlockModel to a tools block whose inner list shows AdContentModel entries through
 * VipBlockToolsChildBinder. The outer holder owns a BaseMultiTypeAdapter built once in
 * onCreateViewHolder. Each onBindViewHolder points that adapter's onChildItemClick at the current
 * block. A child click reaches pageConfig.itemClickListener only after the outer bind has run and
 * only if the listener is non-null.
 */
package com.velviria.almanac.feature.vip.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsChildBinding

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipBlockToolsBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        item: AdBlockModel
    ) {
        (holder.binding as VipBinderBlockToolsBinding).apply {
            data = item
            // Child clicks are forwarded to the page's listener together with the block
            adapter?.apply {
                // The callback is rebound on every bind so that it captures the current item
                // rather than a block the recycled holder showed earlier. Casting data to
                // AdContentModel is sound because the adapter registers no other type.
                onChildItemClick = { position: Int, data: Any ->
                    pageConfig.itemClickListener?.onItemClick(item, position, data as AdContentModel)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        val binding = VipBinderBlockToolsBinding.inflate(inflater, parent, false)
        // The adapter is made here rather than in onBindViewHolder, so its list and registration
        // survive rebinding.
        binding.adapter =
            BaseMultiTypeAdapter().apply { register(AdContentModel::class.java, VipBlockToolsChildBinder()) }
        return RecyclerHolder(binding)
    }

    private class VipBlockToolsChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as VipBinderBlockToolsChildBinding).data = item
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.apply {
                    // The binder reaches the callback through its owning adapter. If
                    // onChildItemClick is still null, the tap is ignored. bindingAdapterPosition
                    // is the row's current index within that adapter.
                    onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
                }
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            return RecyclerHolder(
                VipBinderBlockToolsChildBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }
}
