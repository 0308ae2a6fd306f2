/*
 * Shows an ad block as a card holding its own nested list of ad contents and forwards taps on
 * those contents to the page's ad click listener. onCreateViewHolder gives each card a fresh
 * BaseMultiTypeAdapter that renders contents through the inner child binder. onBindViewHolder sets
 * the block and installs the adapter's child-click callback, which the child binder calls on tap.
 */
package com.velviria.almanac.user.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.user.databinding.UserBinderCardsBinding
import com.velviria.almanac.user.databinding.UserBinderCardsMenuBinding
import listener.AdItemClickListener
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class UserCardBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        with(holder.binding as UserBinderCardsBinding) {
            data = item
            // Reset on every bind so a recycled card reports the block it currently shows.
            adapter?.setOnChildItemClick { position, data ->
                val listener: AdItemClickListener? = pageConfig.itemClickListener
                // The cast holds since AdContentModel is the only registered type; the listener is
                // fetched per tap, and a null one drops the click.
                listener?.onItemClick(item, position, data as AdContentModel)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RecyclerHolder {
        val binding = UserBinderCardsBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, UserCardChildBinder())
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    inner class UserCardChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            with(holder.binding as UserBinderCardsMenuBinding) {
                data = item
                // adapter is the card's nested adapter; bindingAdapterPosition is -1 if the holder
                // is no longer bound.
                holder.itemView.setOnClick {
                    (this@UserCardChildBinder.adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(
                        holder.bindingAdapterPosition, item
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater, parent: ViewGroup
        ): RecyclerHolder {
            return RecyclerHolder(UserBinderCardsMenuBinding.inflate(inflater, parent, false))
        }
    }
}
