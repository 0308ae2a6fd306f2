/*
 * Binds an ad block row. Each created binding gets its own multi-type adapter, which draws the
 * block's AdContentModel entries as ratio images. On each bind, the block goes into the binding,
 * and child clicks go to the page config's ad click listener with the block, the position and the
 * content.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipWealBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.block.BaseBinderBlockContentRatioImg

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipBlockWealBinder(
    private val pageConfig: BCPageConfig
) : ItemBinder<AdBlockModel, AlmanacBlockVipWealBinding>() {

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): AlmanacBlockVipWealBinding = AlmanacBlockVipWealBinding.inflate(inflater, parent, false).let {
        // A new adapter is made each time a binding is created, so no two bindings share one.
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, BaseBinderBlockContentRatioImg())

        it.adapter = adapter
        return@let it
    }

    override fun bindItem(
        binding: AlmanacBlockVipWealBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        binding.data = data

        // This is set again on every bind so the lambda holds the block now shown, not one from a
        // recycled row; if the config returns no listener, the click does nothing.
        binding.adapter?.setOnChildItemClick { position, item ->
            pageConfig.itemClickListener
                ?.onItemClick(data, position, item as AdContentModel)
        }
    }

}
