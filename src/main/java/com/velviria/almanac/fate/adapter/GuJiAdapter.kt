package com.velviria.almanac.fate.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.GuJi
import com.velviria.almanac.fate.databinding.FateAdapterGujiItemBinding

/**
 * The books (故纪) of the chart, one row each by book name; the row at currentSelect is highlighted
 * and a tap hands the book to onItemSelect.
 */
class GuJiAdapter(val onItemSelect: (GuJi) -> Unit) : BaseBindingAdapter<GuJi, FateAdapterGujiItemBinding>() {
    var currentSelect = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Replaces the books; with resetSelect the first one becomes the selected row again. */
    fun resetNotify(list: List<GuJi>?, resetSelect: Boolean) {
        if (resetSelect) currentSelect = 0
        resetNotify(list)
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        FateAdapterGujiItemBinding.inflate(parent.layoutInflater, parent, false)

    override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterGujiItemBinding, data: GuJi) {
        binding.tvName.text = data.book_name
        binding.tvName.setTextColor(if (currentSelect == holder.layoutPosition) Color.WHITE else Color.BLACK)
        binding.llContent.isSelected = currentSelect == holder.layoutPosition
        binding.root.setOnClick {
            currentSelect = holder.layoutPosition
            onItemSelect(data)
        }
    }
}
