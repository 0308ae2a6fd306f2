/*
 * Shows ZeriType entries by shownName as labels whose selection is decided by the owner. A tap
 * reports either the tapped type or null, together with the row's adapter position. It then
 * rebinds all rows so the highlights follow the new choice.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

class FilterLuckDayBinder(
    private val isSelected: (data: ZeriType?) -> Boolean,
    private val onPicker: (data: ZeriType?, position: Int) -> Unit
) : ItemBinder<ZeriType, CalendarBlockMonthLabelBinding>() {

    override fun bindItem(binding: CalendarBlockMonthLabelBinding, data: ZeriType, holder: RecyclerHolder) {
        // The click handler uses this value captured at bind time. It stays current only because
        // every click rebinds all rows.
        val isSelect = isSelected(data)
        binding.tvLabel.isSelected = isSelect
        binding.tvLabel.text = data.shownName
        binding.tvLabel.setOnClick {
            // Clicking an already selected item clears the selection
            onPicker(if (isSelect) null else data, holder.bindingAdapterPosition)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }
}
