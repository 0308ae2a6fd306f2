/*
 * Binds PaiPanDataDaYunXiaoYunBean rows and keeps one of them selected. Tapping a row makes it
 * currentSelect, which redraws the list so only that row is marked. Its bean and its liuNian list
 * are then passed to onItemSelect.
 */
package com.velviria.almanac.fate.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.PaiPanDataDaYunXiaoYunBean
import com.velviria.almanac.fate.databinding.FateAdapterDayunItemBinding

class DaYunAdapter(val onItemSelect: (bean: PaiPanDataDaYunXiaoYunBean, List<PaiPanDataDaYunXiaoYunBean>) -> Unit) :
    BaseBindingAdapter<PaiPanDataDaYunXiaoYunBean, FateAdapterDayunItemBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return FateAdapterDayunItemBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterDayunItemBinding,
        data: PaiPanDataDaYunXiaoYunBean
    ) {
        binding.data = data
        // The binding flag and the view's selected state both follow currentSelect, which starts
        // at 0, so the first row starts out selected.
        binding.isSelect = currentSelect == holder.layoutPosition
        binding.llContent.isSelected = currentSelect == holder.layoutPosition
        binding.root.setOnClick {
            currentSelect = holder.layoutPosition
            // A null liuNian is passed on as an empty list.
            onItemSelect(data, data.liuNian ?: emptyList())
        }
    }

    var currentSelect = 0
        set(value) {
            field = value
            // Rebinding every row clears the old highlight and sets the new one.
            notifyDataSetChanged()
        }
}
