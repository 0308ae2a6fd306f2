/*
 * Lists the chapters of one book by title. The row at currentSelect gets white text and the
 * selected background, and the other rows get black text. A tap first moves currentSelect, which
 * redraws every row, and then calls onItemSelect, so the callback runs with the highlight already
 * moved.
 */
package com.velviria.almanac.fate.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.GuJi
import com.velviria.almanac.fate.databinding.FateAdapterGujiChapterItemBinding

/**
 * The chapters of the selected book by title; the row at currentSelect is highlighted and a tap
 * hands the chapter to onItemSelect.
 */
class GuJiChapterAdapter(val onItemSelect: (GuJi.Item) -> Unit) :
    BaseBindingAdapter<GuJi.Item, FateAdapterGujiChapterItemBinding>() {
    /**
     * Starts at 0, so the first chapter is highlighted until this is changed. The value is not
     * checked against the list size, and an out-of-range index highlights no row.
     */
    var currentSelect = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        FateAdapterGujiChapterItemBinding.inflate(parent.layoutInflater, parent, false)

    override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterGujiChapterItemBinding, data: GuJi.Item) {
        binding.tvTitle.text = data.title
        binding.tvTitle.setTextColor(if (currentSelect == holder.layoutPosition) Color.WHITE else Color.BLACK)
        binding.llContent.isSelected = currentSelect == holder.layoutPosition
        binding.root.setOnClick {
            // layoutPosition is read when the tap happens, not when the row was bound, so it
            // matches the row's position on screen at that moment.
            currentSelect = holder.layoutPosition
            onItemSelect(data)
        }
    }
}
