/*
 * Binds PaiPanDataLiuYueOrDayItemBean rows as single-choice items and hands the whole tapped bean
 * to onItemSelect. The row at currentSelect is highlighted with white text and selected state.
 * Tapping writes the row's position to currentSelect, whose setter refreshes the entire list
 * before the callback runs.
 */
package com.velviria.almanac.fate.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.PaiPanDataLiuYueOrDayItemBean
import com.velviria.almanac.fate.databinding.FateAdapterLiushiItemBinding

class LiuShiAdapter(
    val onItemSelect: (bean: PaiPanDataLiuYueOrDayItemBean) -> Unit
) : BaseBindingAdapter<PaiPanDataLiuYueOrDayItemBean, FateAdapterLiushiItemBinding>() {
    /**
     * Starts at 0, so the first row is highlighted until another position is set. A value outside
     * the list highlights no row.
     */
    var currentSelect = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        return FateAdapterLiushiItemBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterLiushiItemBinding,
        data: PaiPanDataLiuYueOrDayItemBean
    ) {
        binding.data = data
        binding.tvGanZhi.text = data.tianGan.value + data.diZhi.value
        binding.tvGanZhi.setTextColor(if (currentSelect == holder.layoutPosition) Color.WHITE else Color.BLACK)
        binding.isSelect = currentSelect == holder.layoutPosition
        binding.llContent.isSelected = currentSelect == holder.layoutPosition
        binding.root.setOnClick {
            // layoutPosition is read when the tap happens, so the stored position matches the
            // row's current place in the list.
            currentSelect = holder.layoutPosition
            onItemSelect(data)
        }
    }
}
