/*
 * Shows a titled card whose two-column grid lists entries and can end with a "more" cell, with six
 * cells at most. Each created view gets its own OmenAdapter. Each bind pushes the item's list into
 * it through resetNotify and sets the title and the more link. Entry taps open a detail screen,
 * while the more cell and the more link open the full list, through the ServiceLocator navigator
 * when it is non-null. Only the first position shows an animated guide.
 */
package com.velviria.almanac.almanac.card.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardMoreBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardOmenChildBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardOmenMoreBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadSvga
import kotlin.math.min
import service.ServiceLocator
import app.sizing.FloatHolder

class OmenBinder : ItemViewBinder<OmenBinder.OmenItem, RecyclerHolder>() {

    private var lastBindTime: Long = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardMoreBinding.inflate(inflater, parent, false)

        // Two columns with 10dp gaps; the list is set up once per created view, and its adapter is
        // reused on every rebind.
        binding.rvList.layoutManager = GridLayoutManager(binding.root.context, 2)
        binding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        binding.rvList.adapter = OmenAdapter()

        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: OmenItem) {
        val binding = holder.getBinding<AlmanacItemCardMoreBinding>()
        (binding.rvList.adapter as OmenAdapter?)?.resetNotify(item.items)
        binding.tvCardTitle.setText(R.string.almanac_card_omen_title)
        binding.tvMore.setOnClick {
            ServiceLocator.getInstance().getArchivesNavigator()?.openOmenList(it.context)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        // Stamped on each attach and shared by all cards of this binder.
        lastBindTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    class OmenItem(
        val items: List<OmenData>? = null,
        value: Float = 0f
    ) : FloatHolder(value)

    private inner class OmenAdapter : BaseBindingAdapter<OmenData, AlmanacItemCardOmenChildBinding>() {

        /**
         * With 3 entries this gives 4 cells and index 3 is the more cell. With 5 entries it gives
         * 6 cells. With 8 it gives 6 cells, all entries and no more cell, since index 8 is never
         * reached.
         */
        override fun getItemCount(): Int {
            // 最多需要6个，更多+1个
            return min(super.getItemCount() + 1, 6)
        }
        override fun getItemViewType(index: Int): Int {
            // Type 1 is the slot just past the last entry, which exists only when there are fewer
            // than six entries.
            return if (index == super.getItemCount())
                1
            else
                0
        }

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return if (viewType == 1) {
                AlmanacItemCardOmenMoreBinding.inflate(parent.layoutInflater, parent, false)
            } else {
                AlmanacItemCardOmenChildBinding.inflate(parent.layoutInflater, parent, false)
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlmanacItemCardOmenChildBinding,
            data: OmenData
        ) {
            // Recycled views can still carry the guide, so every position other than 0 hides it
            // explicitly.
            if (holder.bindingAdapterPosition == 0) {
                binding.svgImage.loadSvga("almanac_omen_guide.svga")
                binding.svgImage.visibility = View.VISIBLE
            } else {
                binding.svgImage.visibility = View.GONE
            }
            binding.data = data
            holder.itemView.setOnClick {
                // The cast needs the item view's context to be an Activity.
                ServiceLocator.getInstance().getArchivesNavigator()?.openOmenDetail(it.context as Activity, data)
            }
        }

        /**
         * Type 1 cells only get a list click here, so the more binding never reaches the typed
         * bind above, which expects the child binding; other positions defer to the base adapter.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (getItemViewType(position) == 1) {
                holder.itemView.setOnClick {
                    ServiceLocator.getInstance().getArchivesNavigator()?.openOmenList(it.context)
                }
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

    }
}
