/*
 * Renders an AdBlockModel as a card whose inner list shows AdContentModel entries, and forwards
 * taps on those entries to the page config's ad click listener. onCreateViewHolder gives each card
 * its own BaseMultiTypeAdapter with the inner row binder registered. onBindViewHolder applies the
 * block's margins, sets the data and installs the adapter's onChildItemClick. A row click then
 * reaches that callback through the row binder's adapter, carrying the row position and entry.
 */
package com.velviria.almanac.fate.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.databinding.FateBinderCardsBinding
import com.velviria.almanac.fate.databinding.FateBinderCardsMenuBinding
import util.DensityUtil
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class MenuIconBinder(private val pageConfig: BCPageConfig) : ItemViewBinder<AdBlockModel, RecyclerHolder>() {
    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding = holder.binding as FateBinderCardsBinding
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // The block's margins are in dp and converted to pixels here; assigning layoutParams back
        // on the next line makes the view apply them.
        layoutParams.setMargins(DensityUtil.dpToPx(item.left), DensityUtil.dpToPx(item.top), DensityUtil.dpToPx(item.right), DensityUtil.dpToPx(item.bottom))
        binding.root.layoutParams = layoutParams
        binding.data = item
        val adapter = binding.adapter
        // The lambda captures this bind's block, so a recycled card gets a new callback for its
        // new block; data is cast to AdContentModel, the only type registered in this adapter.
        adapter?.onChildItemClick = { position: Int, data: Any ->
            pageConfig.adClickListener?.onItemClick(item, position, data as AdContentModel)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = FateBinderCardsBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, UserCardChildBinder())
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }


    private inner class UserCardChildBinder : ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as FateBinderCardsMenuBinding).run {
                data = item
            }
            // The position is read at click time, so it follows moves in the list; the callback
            // stays null, and the tap does nothing, until the card has been bound.
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = FateBinderCardsMenuBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }
}
