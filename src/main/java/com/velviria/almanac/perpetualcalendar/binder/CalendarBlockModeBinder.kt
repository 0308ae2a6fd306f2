package com.velviria.almanac.perpetualcalendar.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModeBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModePickerBinding
import com.velviria.almanac.perpetualcalendar.dialog.ModeData

/**
 * The mode tiles as a card of the calendar list. A tap on a tile that is not the current mode asks
 * onPickerClick; when that allows the pick, onModeClick switches to the mode.
 */
class CalendarBlockModeBinder(
    val onModeClick: (CalendarMode) -> Unit,
    val onPickerClick: (CalendarMode) -> Boolean
) : ItemBinder<CalendarBlockModeBinder.ModeBlock, CalendarBlockModeBinding>() {

    /** The card's item: the mode in use and the tiles. */
    class ModeBlock(val current: CalendarMode, val modes: List<ModeData>)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockModeBinding =
        CalendarBlockModeBinding.inflate(inflater, parent, false)

    inner class CalendarModeBinder(private val current: () -> CalendarMode) :
        ItemBinder<ModeData, CalendarBlockModePickerBinding>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockModePickerBinding =
            CalendarBlockModePickerBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: CalendarBlockModePickerBinding, item: ModeData, holder: RecyclerHolder) {
            binding.ivImage.setImageDrawable(item.drawable)
            binding.ivImage.isSelected = current() == item.mode
            binding.ivVip.visibility = if (item.mode.isVip()) View.VISIBLE else View.GONE
            binding.ivImage.setOnClick(CalendarModeBinderBindClick(this, item))
        }

        /** Switches to the tile's mode when onPickerClick allows it. */
        fun clickGo(data: ModeData) {
            if (onPickerClick(data.mode)) {
                onModeClick(data.mode)
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }
}
