/*
 * Binds a block that holds a nested content list, sizing its list and setting the outer
 * margins from the block's values through DensityUtil.dpToPx. Clicks on nested items arrive
 * through the nested adapter's onChildItemClick. They are passed to the itemClickListener of the
 * page config together with this block, the child position and the child item.
 */
package com.velviria.almanac.block

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockColumns2Binding
import util.DensityUtil
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class BaseBlockColumns2(
    private val pageConfig: BCPageConfig,
) : ItemBinder<AdBlockModel, BaseBinderBlockColumns2Binding>() {
    override fun bindItem(binding: BaseBinderBlockColumns2Binding, data: AdBlockModel, holder: RecyclerHolder) {
        // An extra 8 of spacing is added on every side, so a block with left 4 gets dpToPx(4) +
        // dpToPx(8) on the left.
        val margin = DensityUtil.dpToPx(8)
        // A width of zero or less keeps the size given in the layout file.
        if (data.width > 0) {
            val layoutParams = binding.rvBlock.layoutParams
            layoutParams.width = DensityUtil.dpToPx(data.width)
            layoutParams.height = DensityUtil.dpToPx(data.height)
            binding.rvBlock.layoutParams = layoutParams
        }

        // The root must carry MarginLayoutParams from its parent.
        val layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams?)!!
        layoutParams.setMargins(
            DensityUtil.dpToPx(data.left) + margin,
            DensityUtil.dpToPx(data.top) + margin,
            DensityUtil.dpToPx(data.right) + margin,
            DensityUtil.dpToPx(data.bottom) + margin
        )
        // Setting the params again makes the root request a new layout with the changed margins.
        binding.root.layoutParams = layoutParams

        // Forward clicks on child items to the page's item click listener
        (binding.rvBlock.adapter as? BaseMultiTypeAdapter)?.onChildItemClick = { position, child ->
            pageConfig.itemClickListener?.onItemClick(data, position, child as AdContentModel)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockColumns2Binding {
        return BaseBinderBlockColumns2Binding.inflate(inflater, parent, false)
    }
}
