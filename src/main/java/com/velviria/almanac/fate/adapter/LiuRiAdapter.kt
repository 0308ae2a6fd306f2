/*
 * Binds a list of PaiPanDataLiuYueOrDayItemBean rows as single-choice items and reports the tapped
 * row's bean index through onItemSelect. The highlighted row is tracked by adapter position in
 * currentSelect. A tap stores the row's position there, the setter rebinds every row, and then the
 * callback runs.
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
import com.velviria.almanac.fate.databinding.FateAdapterLiuriItemBinding

class LiuRiAdapter(
    val onItemSelect: (position: Int) -> Unit
) : BaseBindingAdapter<PaiPanDataLiuYueOrDayItemBean, FateAdapterLiuriItemBinding>() {
    /**
     * This is an adapter position, not a bean index. It starts at 0, so the first row is
     * highlighted before any tap.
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
        return FateAdapterLiuriItemBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterLiuriItemBinding,
        data: PaiPanDataLiuYueOrDayItemBean
    ) {
        binding.data = data
        // The label joins the tianGan value and then the diZhi value, with no separator.
        binding.tvGanZhi.text = data.tianGan.value + data.diZhi.value
        binding.tvGanZhi.setTextColor(if (currentSelect == holder.layoutPosition) Color.WHITE else Color.BLACK)
        binding.isSelect = currentSelect == holder.layoutPosition
        binding.llContent.isSelected = currentSelect == holder.layoutPosition

        binding.root.setOnClick {
            currentSelect = holder.layoutPosition
            onItemSelect(data.index)
        }
    }
}
