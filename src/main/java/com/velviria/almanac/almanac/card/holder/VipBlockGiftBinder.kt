/*
 * Shows an ad block as a layout that holds a nested multi-type list of ad contents, each drawn as
 * a ratio image. createBinding builds that list's adapter once per binding and registers the image
 * binder for AdContentModel. bindItem then sets the block data and sends child taps to the page
 * configuration's click listener.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipGiftBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.block.BaseBinderBlockContentRatioImg
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 礼物
 */
class VipBlockGiftBinder(private val pageConfig: BCPageConfig) : ItemBinder<AdBlockModel, AlmanacBlockVipGiftBinding>() {

    override fun bindItem(binding: AlmanacBlockVipGiftBinding, data: AdBlockModel, holder: RecyclerHolder) {
        binding.data = data
        // The click listener is attached again on every bind so that it captures the current
        // block. The cast holds because createBinding registers only AdContentModel. If the page
        // has no listener, nothing happens.
        binding.adapter?.setOnChildItemClick { i, obj ->
            pageConfig.itemClickListener?.onItemClick(data, i, obj as AdContentModel)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBlockVipGiftBinding {
        val binding = AlmanacBlockVipGiftBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, BaseBinderBlockContentRatioImg())
        binding.adapter = adapter
        return binding
    }
}
