/*
 * Renders a card in a multitype list whose view owns a grid adapter of text labels, each label
 * showing one entry's name. The card's binding gets both the adapter and the bound item. Tapping a
 * label opens that entry's detail by product_id, and the more button opens the full list. Both
 * taps go through the ServiceLocator navigator and do nothing when it returns null. Attaching a
 * card stamps the current time into lastBindTime.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.databinding.AlmanacItemCardLingqianBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardLingqianLabelBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.HotLingQian
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import service.ServiceLocator
import app.sizing.FloatHolder

class LingQianBinder : ItemViewBinder<LingQianBinder.LingQianItem, RecyclerHolder>() {

    private var lastBindTime: Long = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardLingqianBinding.inflate(inflater, parent, false)
        // Each created card gets its own GridAdapter, so a recycled view keeps the adapter and
        // click handler it was built with.
        val adapter = GridAdapter()

        binding.adapter = adapter

        adapter.setItemClick { data, _ ->
            ServiceLocator.getInstance().getArchivesNavigator()?.openLingQianDetail(parent.context, data.product_id)
        }

        binding.btnMore.setOnClick {
            ServiceLocator.getInstance().getArchivesNavigator()?.openLingQianList(parent.context)
        }
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: LingQianItem) {
        // Rebinding only swaps the item on the binding; the adapter and listeners set at creation
        // stay in place.
        holder.getBinding<AlmanacItemCardLingqianBinding>().setItem(item)

    }

    class GridAdapter : BaseBindingAdapter<HotLingQian, AlmanacItemCardLingqianLabelBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return AlmanacItemCardLingqianLabelBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardLingqianLabelBinding, data: HotLingQian) {
            binding.text = data.name
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        // Stamped on every attach, and shared by all cards of this binder because it is a binder
        // field.
        lastBindTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Defaults to a FloatHolder value of 1f, and items stays null until assigned.
     */
    class LingQianItem(value: Float = 1f) : FloatHolder(value) {
        var items: List<HotLingQian>? = null
    }

}
