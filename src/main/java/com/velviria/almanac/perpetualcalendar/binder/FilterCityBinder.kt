/*
 * Binds each CityInfo to a selectable label, with callbacks from the owner that decide highlight,
 * open a picker and record a choice. A click on an unselected city reports it with its adapter
 * position, then rebinds every row. This lets each label ask isCitySelected again, so the old and
 * new selections swap highlight.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

class FilterCityBinder(
    private val showCityPicker: () -> Unit,
    private val isCitySelected: (cityInfo: CityInfo?) -> Boolean,
    private val onPickerCity: (CityInfo?, position: Int) -> Unit
) : ItemBinder<CityInfo, CalendarBlockMonthLabelBinding>() {

    override fun bindItem(binding: CalendarBlockMonthLabelBinding, data: CityInfo, holder: RecyclerHolder) {
        val isSelected = isCitySelected(data)
        binding.tvLabel.isSelected = isSelected
        binding.tvLabel.text = data.city
        binding.tvLabel.setOnClick {
            // The "-1" entry opens the city picker instead of selecting a city
            if ("-1" == data.cityId) {
                showCityPicker.invoke()
                return@setOnClick
            }
            // Tapping the label that is already selected does nothing: no callback runs and the
            // list is not redrawn.
            if (it.isSelected) return@setOnClick
            onPickerCity(data, holder.bindingAdapterPosition)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }
}
