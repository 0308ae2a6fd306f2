/*
 * Shows a block of benefit ads the same way as the gift block: createBinding attaches a multi-type
 * adapter with a ratio-image content binder, and bindItem sets the block data. Child taps are
 * forwarded with the block, position and content model to the page's ad click listener when one
 * exists.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.block.BaseBinderBlockContentRatioImg
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipWealBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipBlockWealBinder(
    private val pageConfig: BCPageConfig
) : ItemBinder<AdBlockModel, CalendarBlockVipWealBinding>() {

    override fun bindItem(
        binding: CalendarBlockVipWealBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // Set again on each bind so the callback always carries the block that is currently bound.
        // A missing adapter skips this step.
        binding.adapter?.setOnChildItemClick { p, v ->
            pageConfig.itemClickListener?.onItemClick(data, p, v as AdContentModel)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CalendarBlockVipWealBinding {
        val b = CalendarBlockVipWealBinding.inflate(inflater, parent, false)
        b.adapter = BaseMultiTypeAdapter()
            .also { it.register(BaseBinderBlockContentRatioImg()) }
        return b
    }
}
