/*
 * Shows an AdBlockModel as a block whose nested list renders its AdContentModel entries through a
 * private child binder. onCreateViewHolder gives each outer holder its own BaseMultiTypeAdapter.
 * onBindViewHolder installs that adapter's onChildItemClick. A tapped child row calls the
 * callback, and the callback forwards the block, the position and the content to
 * pageConfig.itemClickListener.
 */
package com.velviria.almanac.feature.vip.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2Binding
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2ChildBinding

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipBlockImageColumns2Binder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        item: AdBlockModel
    ) {
        (holder.binding as VipBinderBlockImageColumns2Binding).apply {
            data = item
            // Child clicks are forwarded to the page's listener together with the block
            adapter?.apply {
                // The lambda is reassigned on every bind because the adapter lives as long as the
                // holder. Without this, a recycled holder would report clicks against its previous
                // block. The cast holds because only AdContentModel is registered.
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
        val binding = VipBinderBlockImageColumns2Binding.inflate(inflater, parent, false)
        // One adapter is created per outer holder and reused across rebinds.
        binding.adapter =
            BaseMultiTypeAdapter().apply { register(AdContentModel::class.java, VipBlockWealChildBinder()) }
        return RecyclerHolder(binding)
    }

    private class VipBlockWealChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as VipBinderBlockImageColumns2ChildBinding).data = item
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.apply {
                    // The position is read at click time, so it follows moves in the child list.
                    // During removal it can be NO_POSITION (-1).
                    onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
                }
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            return RecyclerHolder(
                VipBinderBlockImageColumns2ChildBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }
}
