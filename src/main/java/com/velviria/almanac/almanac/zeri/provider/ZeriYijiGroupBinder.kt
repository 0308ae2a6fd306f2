/*
 * Binds each ZeriTabInfo row as a titled group that holds a nested three-column grid of ZeriType
 * labels. createBinding builds the grid and its ZeriLabelAdapter once per row view, and bindItem
 * only passes in the new label list, so recycled rows reuse their nested adapter. A click on a
 * label goes to labelClick, and isYi picks the label text color.
 */
package com.velviria.almanac.almanac.zeri.provider

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacZeriYijiItemBinding
import com.velviria.almanac.almanac.databinding.AlmanacZeriYijiSubItemBinding
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType

class ZeriYijiGroupBinder(val isYi: Boolean, val labelClick: (ZeriType) -> Unit) :
    ItemBinder<ZeriTabInfo, AlmanacZeriYijiItemBinding>() {
    override fun bindItem(
        binding: AlmanacZeriYijiItemBinding,
        data: ZeriTabInfo,
        holder: RecyclerHolder
    ) {
        binding.tvTitle.text = data.name

        (binding.rvLabel.adapter as ZeriLabelAdapter?)?.resetNotify(data.zeriTypeList)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlmanacZeriYijiItemBinding {
        val binding = AlmanacZeriYijiItemBinding.inflate(inflater, parent, false)
        val layoutManager = GridLayoutManager(binding.root.context, 3)
        binding.rvLabel.layoutManager = layoutManager
        // The 12dp spacing is added once, when the row view is created, so rebinding the row never
        // stacks decorations.
        val decoration = GridDecoration().setSizeDp(12F, 12F)
        binding.rvLabel.addItemDecoration(decoration)
        binding.rvLabel.adapter = ZeriLabelAdapter()
        return binding
    }


    /**
     * Inner so every label can read the enclosing binder's isYi and labelClick.
     */
    private inner class ZeriLabelAdapter : BaseRecyclerAdapter<ZeriType>() {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: ZeriType) {
            val itemBinding = holder.binding as AlmanacZeriYijiSubItemBinding
            itemBinding.tvLabel.text = bean.name
            // Each label takes one of two fixed colors, chosen by isYi.
            itemBinding.tvLabel.setTextColor(
                Color.parseColor(
                    if (isYi) "#E04F4C" else "#01832B"
                )
            )

            // The listener is reattached on each bind, so a recycled cell reports the ZeriType it
            // currently shows.
            holder.itemView.setOnClick {
                labelClick(bean)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            // Inflated with no parent, so the layout manager supplies the cell's layout params.
            return RecyclerHolder(
                AlmanacZeriYijiSubItemBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        }
    }

}
