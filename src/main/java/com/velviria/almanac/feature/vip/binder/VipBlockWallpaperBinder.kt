/*
 * Renders an AdBlockModel as a wallpaper block with an inner list of AdContentModel entries, each
 * drawn by the private VipBlockToolsChildBinder. A BaseMultiTypeAdapter is attached per outer
 * holder at creation. Every outer bind replaces that adapter's onChildItemClick with a lambda
 * bound to the current block. A child tap invokes that lambda with its position and content, and
 * the lambda calls pageConfig.itemClickListener.
 */
package com.velviria.almanac.feature.vip.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperChildBinding

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipBlockWallpaperBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        item: AdBlockModel
    ) {
        (holder.binding as VipBinderBlockWallpaperBinding).apply {
            data = item
            // Child clicks are forwarded to the page's listener together with the block
            adapter?.apply {
                // Setting the callback on each bind keeps it tied to this item across recycling.
                // The AdContentModel cast relies on the single registered type.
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
        val binding = VipBinderBlockWallpaperBinding.inflate(inflater, parent, false)
        // The child adapter is created once per holder and holds only AdContentModel rows.
        binding.adapter =
            BaseMultiTypeAdapter().apply { register(AdContentModel::class.java, VipBlockToolsChildBinder()) }
        return RecyclerHolder(binding)
    }

    private class VipBlockToolsChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as VipBinderBlockWallpaperChildBinding).data = item
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.apply {
                    // A null callback silently drops the tap. The position is taken when clicked
                    // and may be NO_POSITION (-1) while the row is being removed.
                    onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
                }
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerHolder {
            return RecyclerHolder(
                VipBinderBlockWallpaperChildBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }
}
