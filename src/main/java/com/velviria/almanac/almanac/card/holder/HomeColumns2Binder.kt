/*
 * Renders an ad block as a titled card holding a nested two-column grid of ad images. The grid,
 * its spacing and a child adapter are set up once per view holder; each bind then loads the
 * block's ad list into that adapter and replaces its child click callback. A click on a grid cell
 * goes from the inner binder through the child adapter's onChildItemClick to the page's ad click
 * listener, along with the block and the cell's position. A click on the card itself reports the
 * block with no ad content.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.databinding.AlmanacBlockColumns2ChildBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardMoreBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class HomeColumns2Binder(private val pageConfig: BCPageConfig) : ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding = holder.binding as AlmanacItemCardMoreBinding
        binding.tvCardTitle.text = item.title
        (binding.rvList.adapter as BaseMultiTypeAdapter?)?.apply {
            // Replaces the grid's items with this block's ads, so a recycled holder never shows a
            // previous block's images.
            resetNotify(item.adList as MutableList<AdContentModel>)
            // Set again on every bind because holders are reused, so the lambda must capture the
            // block currently shown.
            onChildItemClick = { i, child ->
                val model = child as AdContentModel
                pageConfig.itemClickListener?.onItemClick(item, i, model)
            }
        }

        binding.root.setOnClick {
            // Passing null content marks a click on the whole card, and the position is the
            // block's place in the outer list.
            pageConfig.itemClickListener?.onItemClick(item, holder.bindingAdapterPosition, null)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardMoreBinding.inflate(inflater, parent, false)
        binding.rvList.layoutManager = GridLayoutManager(parent.context, 2)
        binding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        binding.rvList.adapter = BaseMultiTypeAdapter().apply {
            // Cells are bound by the inner binder, whose clicks are routed back through this
            // adapter's callback.
            register(AdContentModel::class.java, Columns2Binder())
        }
        return RecyclerHolder(binding)
    }

    private inner class Columns2Binder : ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as AlmanacBlockColumns2ChildBinding).run {
                ivIcon.loadImage(item.img)
            }

            // Here adapter is the child grid adapter that owns this binder, so the position is the
            // cell's index within the grid.
            holder.itemView.setOnClick {
                ((adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item))
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            return RecyclerHolder(AlmanacBlockColumns2ChildBinding.inflate(inflater, parent, false))
        }
    }
}
