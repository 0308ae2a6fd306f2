/*
 * Renders a LunarLabel row by inflating CalendarBlockLunarLabelBinding and passing the item's
 * colour, label text and text straight to the binding's variables.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockLunarLabelBinding

class LunarLabelBinder : ItemBinder<LunarLabelBinder.LunarLabel, CalendarBlockLunarLabelBinding>() {

    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CalendarBlockLunarLabelBinding {
        // Passing false leaves attaching the inflated view to the RecyclerView, which adds it
        // itself.
        return CalendarBlockLunarLabelBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: CalendarBlockLunarLabelBinding,
        data: LunarLabel, holder: RecyclerHolder
    ) {
        binding.setLabelColor(data.labelColor)
        binding.setLabelText(data.labelText)
        binding.setText(data.text)
    }

    data class LunarLabel(val labelColor: Int, val labelText: String, val text: String)
}
