/*
 * Shows an ad block as a single linear list of ratio images. createBinding builds one nested
 * adapter per view holder and registers the ratio image binder for content items. bindItem then
 * applies the block's margins, the vertical gap between items and the data. It also installs a
 * callback that forwards child taps to the page config listener together with the parent block.
 */
package com.velviria.almanac.base.block

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockColumns1Binding
import com.velviria.almanac.base.divider.LinearDecoration
import util.DensityUtil
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class BaseBlockRatioColumns1(private val pageConfig: BCPageConfig) : ItemBinder<AdBlockModel, BaseBinderBlockColumns1Binding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockColumns1Binding {
        val binding = BaseBinderBlockColumns1Binding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, BaseBinderBlockContentRatioImg())
        binding.adapter = adapter
        return binding
    }

    override fun bindItem(binding: BaseBinderBlockColumns1Binding, data: AdBlockModel, holder: RecyclerHolder) {
        // Margins are stored in dp on the block model and converted to pixels on every bind, so a
        // recycled row gets the new block's spacing.
        val linearLayout = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        linearLayout.setMargins(DensityUtil.dpToPx(data.left), DensityUtil.dpToPx(data.top), DensityUtil.dpToPx(data.right), DensityUtil.dpToPx(data.bottom))
        binding.root.layoutParams = linearLayout
        // The decoration added on an earlier bind is reused instead of adding another one, because
        // each addItemDecoration call would stack and multiply the gaps on recycled views.
        val divider = if (binding.rvBlock.itemDecorationCount > 0) {
            binding.rvBlock.getItemDecorationAt(0) as LinearDecoration
        } else LinearDecoration().also { binding.rvBlock.addItemDecoration(it) }
        divider.setSizeDp(data.blockVerticalMargin)
        binding.setData(data)
        // The callback is replaced on every bind so that it captures the current block. The item
        // cast holds because only AdContentModel is registered in this nested adapter.
        binding.adapter?.onChildItemClick = { pos, item ->
            pageConfig.itemClickListener?.onItemClick(data, pos, item as AdContentModel)
        }
    }
}
