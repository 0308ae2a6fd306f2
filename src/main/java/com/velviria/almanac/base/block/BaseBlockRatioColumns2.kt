/*
 * Shows an ad block as a grid of ratio images. createBinding builds one nested adapter per view
 * holder and registers the ratio image binder for content items. bindItem applies the block's dp
 * margins, the horizontal and vertical gaps of the grid and the data. It also installs a callback
 * that forwards child taps to the page config listener together with the parent block.
 */
package com.velviria.almanac.base.block

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockColumns2Binding
import com.velviria.almanac.divider.GridDecoration
import util.DensityUtil
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class BaseBlockRatioColumns2(private val pageConfig: BCPageConfig) : ItemBinder<AdBlockModel,
        BaseBinderBlockColumns2Binding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockColumns2Binding {
        val binding = BaseBinderBlockColumns2Binding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, BaseBinderBlockContentRatioImg())
        binding.adapter = adapter
        return binding
    }

    override fun bindItem(binding: BaseBinderBlockColumns2Binding, data: AdBlockModel, holder: RecyclerHolder) {
        val linearLayout = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Margins come in dp from the block model and are converted to pixels on every bind, so a
        // recycled row takes the spacing of the new block.
        linearLayout.setMargins(DensityUtil.dpToPx(data.left), DensityUtil.dpToPx(data.top), DensityUtil.dpToPx(data.right), DensityUtil.dpToPx(data.bottom))
        binding.root.layoutParams = linearLayout
        // The grid decoration from an earlier bind is reused, so recycled rows never collect
        // several decorations that would add their gaps together.
        val divider = if (binding.rvBlock.itemDecorationCount > 0) {
            binding.rvBlock.getItemDecorationAt(0) as GridDecoration
        } else GridDecoration().also { binding.rvBlock.addItemDecoration(it) }
        // The horizontal gap separates columns and the vertical gap separates rows, both given in
        // dp by the block.
        divider.setSizeDp(data.blockHorizontalMargin, data.blockVerticalMargin)
        binding.setData(data)
        // The callback is reassigned on every bind so that it refers to the current block. The
        // cast holds because content items are the only registered type.
        binding.adapter?.onChildItemClick = { pos, item ->
            pageConfig.itemClickListener?.onItemClick(data, pos, item as AdContentModel)
        }
    }
}
