/*
 * Shows one row per year of a luck period, with its year, age and stem-branch text. The row whose
 * layout position equals currentSelect is drawn as selected. A tap moves currentSelect, which
 * triggers a full redraw, and then passes that year's bean to onItemSelect.
 */
package com.velviria.almanac.fate.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.PaiPanDataDaYunXiaoYunBean
import com.velviria.almanac.fate.databinding.FateAdapterLiunianItemBinding

/**
 * The years (流年) of the selected luck period: year, age and stem-branch per row. The row at
 * currentSelect is highlighted; a tap hands the year's bean to onItemSelect.
 */
class LiuNianAdapter(val onItemSelect: (PaiPanDataDaYunXiaoYunBean) -> Unit) :
    BaseBindingAdapter<PaiPanDataDaYunXiaoYunBean, FateAdapterLiunianItemBinding>() {
    var currentSelect = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        FateAdapterLiunianItemBinding.inflate(parent.layoutInflater, parent, false)

    override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterLiunianItemBinding, data: PaiPanDataDaYunXiaoYunBean) {
        // The selected flag is computed once, so the text colour and the background state always
        // agree.
        val selected = currentSelect == holder.layoutPosition
        binding.tvYear.text = data.year.toString()
        binding.tvAge.text = data.age.toString()
        // A missing stem or branch adds an empty string. A year with only a branch shows just the
        // branch, and a year with neither shows an empty cell.
        binding.tvGanZhi.text = (data.tianGan?.value ?: "") + (data.diZhi?.value ?: "")
        binding.tvGanZhi.setTextColor(if (selected) Color.WHITE else Color.BLACK)
        // The root's selected state drives its background, while the white or black text colour is
        // set directly above.
        binding.root.isSelected = selected
        binding.root.setOnClick {
            // Read at tap time, so the highlighted row is the one tapped even if rows have shifted
            // since binding.
            currentSelect = holder.layoutPosition
            onItemSelect(data)
        }
    }
}
