/*
 * Renders an AdBlockModel as a card that holds a nested list of its AdContentModel entries. Each
 * outer holder builds its own BaseMultiTypeAdapter with the inner binder registered, and stores it
 * on the card binding. On every bind, the card receives the block as data, and the adapter's
 * onChildItemClick is replaced. A tap on a child row goes through the inner adapter's
 * onChildItemClick to pageConfig's ad item listener, which receives the block, the child position
 * and the child entry.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderItemBinding
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 *
 * Description :  流年流月卡片
 */

class YunShiLiuNianLiuYueBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    /**
     * Binds one AdContentModel row of the nested list and reports taps upward rather than handling
     * them itself.
     */
    private inner class YunShiLiuNianLiuYueChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup
        ): RecyclerHolder {
            val binding = YunshiLiunianLiuyueBinderItemBinding.inflate(
                layoutInflater,
                viewGroup,
                false
            )
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val itemBinding: YunshiLiunianLiuyueBinderItemBinding =
                holder.binding as YunshiLiunianLiuyueBinderItemBinding
            itemBinding.data = item
            val childView = holder.itemView
            // The adapter is looked up at click time, and the tap is dropped unless this binder
            // sits in a BaseMultiTypeAdapter whose onChildItemClick is set. The position is also
            // read at tap time, so it is the row's current index in the nested list.
            setOnClick(childView) {
                val tempAdapter = adapter
                val adapter =
                    if (tempAdapter is BaseMultiTypeAdapter) tempAdapter else null
                adapter?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerHolder {
        val binding = YunshiLiunianLiuyueBinderBinding.inflate(
            layoutInflater,
            viewGroup,
            false
        )
        //嵌套列表
        val adapter = BaseMultiTypeAdapter()
        // The child adapter is created once per outer holder, so recycled cards reuse it, and only
        // its data and click callback change on rebind.
        adapter.register(
            AdContentModel::class.java,
            YunShiLiuNianLiuYueChildBinder()
        )
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding = holder.binding as YunshiLiunianLiuyueBinderBinding
        binding.data = item
        // The callback is reassigned on each bind so that its captured item is the block now
        // shown, not one from an earlier use of the recycled holder. The cast expects every child
        // entry to be an AdContentModel.
        binding.adapter?.onChildItemClick = { position, data ->
            pageConfig.itemClickListener
                ?.onItemClick(item, position, data as AdContentModel)
        }
    }

}
