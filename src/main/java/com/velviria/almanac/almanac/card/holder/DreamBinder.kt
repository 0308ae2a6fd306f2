/*
 * Renders the dream card in a multitype list. Each holder inflates the card binding and attaches a
 * grid of dream keyword labels and a more button. Both route through the archives navigator from
 * ServiceLocator, to the dream detail and dream list screens. Binding only assigns the DreamItem
 * to the layout. The navigator is looked up on each click, so a missing navigator makes the click
 * do nothing.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.sizing.FloatHolder
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamLabelBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import service.ServiceLocator
import navigation.ArchivesNavigator

/**
 * DreamBinder
 *
 * 梦见....
 */
class DreamBinder : ItemViewBinder<DreamBinder.DreamItem, RecyclerHolder>() {

    /**
     * Wall-clock time of the most recent attach of any holder, shared by all holders of this
     * binder.
     */
    private var attachTime: Long = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardDreamBinding.inflate(inflater, parent, false)
        // One grid adapter is created per holder at inflate time; a label click opens the dream
        // detail for that dream's id.
        binding.adapter = GridAdapter().apply {
            setItemClick { data, _ ->
                val navigator: ArchivesNavigator? = ServiceLocator.instance().getArchivesNavigator()
                navigator?.openDream(parent.context, data.id)
            }
        }
        binding.btnMore.setOnClick {
            val navigator: ArchivesNavigator? = ServiceLocator.instance().getArchivesNavigator()
            navigator?.openDreamList(parent.context)
        }
        return RecyclerHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        attachTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: DreamItem) {
        // The cast holds because onCreateViewHolder always builds the holder from
        // AlmanacItemCardDreamBinding.
        val binding = holder.binding as AlmanacItemCardDreamBinding
        binding.item = item
    }

    class DreamItem(size: Float = 1.0F) : FloatHolder(size) {
        var items: List<Dream>? = null
            private set
    }

    class GridAdapter : BaseBindingAdapter<Dream, AlmanacItemCardDreamLabelBinding>() {
        override fun getItemCount(): Int {
            // Caps the grid at nine labels, so twelve dreams show nine and four dreams show four.
            return Math.min(super.getItemCount(), 9)
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlmanacItemCardDreamLabelBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardDreamLabelBinding, item: Dream) {
            // The label text is the localized prefix string followed directly by the keyword, with
            // no separator.
            binding.text = ToastUtils.getString(R.string.almanac_card_dream_mengjian) + item.keyword
        }
    }
}
