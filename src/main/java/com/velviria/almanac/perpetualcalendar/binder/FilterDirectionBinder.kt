/*
 * Shows DirectionOptions as labels whose highlight comes from isSelected. A tap on an unselected
 * label hands the option to onPicker and rebinds every row. A tap on a selected label is ignored,
 * so a direction can never be cleared from here.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

class FilterDirectionBinder(
    private val isSelected: (data: DirectionOptions) -> Boolean,
    private val onPicker: (DirectionOptions) -> Unit
) : ItemBinder<DirectionOptions, CalendarBlockMonthLabelBinding>() {

    override fun bindItem(binding: CalendarBlockMonthLabelBinding, data: DirectionOptions, holder: RecyclerHolder) {
        binding.tvLabel.isSelected = isSelected(data)
        binding.tvLabel.text = data.text
        binding.tvLabel.setOnClick {
            if (it.isSelected) return@setOnClick
            onPicker(data)
            // Refreshing all rows, not just this one, is what unhighlights the label chosen
            // before.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }
}
