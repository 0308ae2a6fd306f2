/*
 * Renders FestivalTypeOptions as labels highlighted by isFestivalSelected. Every tap goes to
 * onFestivalChange, including a tap on a label that is already selected. Any toggling or clearing
 * must therefore happen inside that callback.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

class FilterFestivalBinder(
    private val isFestivalSelected: (data: FestivalTypeOptions) -> Boolean,
    private val onFestivalChange: (FestivalTypeOptions) -> Unit
) : ItemBinder<FestivalTypeOptions, CalendarBlockMonthLabelBinding>() {

    override fun bindItem(
        binding: CalendarBlockMonthLabelBinding,
        data: FestivalTypeOptions,
        holder: RecyclerHolder
    ) {
        val isSelected = isFestivalSelected(data)
        binding.tvLabel.isSelected = isSelected
        binding.tvLabel.text = data.text
        binding.tvLabel.setOnClick {
            onFestivalChange(data)
            // Every row is rebound after the change so each label re-reads its state, which lets
            // several labels change highlight after one tap.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }
}
