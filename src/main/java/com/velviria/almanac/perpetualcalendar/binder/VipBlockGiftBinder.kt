/*
 * Shows a block of gift ads through a nested multi-type adapter that renders each content entry as
 * a ratio-sized image. createBinding builds the adapter once per holder, and bindItem sets the
 * block data and routes child taps to the page's ad click listener, if one is set.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.block.BaseBinderBlockContentRatioImg
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipGiftBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class VipBlockGiftBinder(
    private val pageConfig: BCPageConfig
) : ItemBinder<AdBlockModel, CalendarBlockVipGiftBinding>() {

    override fun bindItem(
        binding: CalendarBlockVipGiftBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // The child view argument is cast to AdContentModel, so the nested adapter must pass
        // content models. The listener gets the whole block, the position and the child.
        binding.adapter?.setOnChildItemClick { p, v ->
            pageConfig.itemClickListener?.onItemClick(data, p, v as AdContentModel)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CalendarBlockVipGiftBinding {
        val b = CalendarBlockVipGiftBinding.inflate(inflater, parent, false)
        // Registering the ratio-image binder is what lets the nested adapter render the block's
        // content items.
        b.adapter = BaseMultiTypeAdapter()
            .also { it.register(BaseBinderBlockContentRatioImg()) }
        return b
    }
}
