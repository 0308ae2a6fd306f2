/*
 * Declares a binder for untyped mode-block items over CalendarBlockModeBinding, plus a nested
 * binder that renders ModePickerItem cards with CalendarBlockModePickerCardBinding.
 */
package com.velviria.almanac.perpetualcalendar.binder

import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModeBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModePickerCardBinding
import com.velviria.almanac.perpetualcalendar.dialog.ModePickerItem

class ModeBinder : ItemBinder<Any, CalendarBlockModeBinding>() {
    class ModePickerCardBinder : ItemBinder<ModePickerItem, CalendarBlockModePickerCardBinding>()
}
