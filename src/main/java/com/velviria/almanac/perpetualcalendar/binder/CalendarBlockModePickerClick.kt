/*
 * Forwards a picked calendar mode to the outer binder's onPickerClick and returns that callback's
 * Boolean result unchanged.
 */
package com.velviria.almanac.perpetualcalendar.binder

import com.velviria.almanac.calendar.CalendarMode

internal class CalendarBlockModePickerClick(
	private val outer: CalendarBlockModeBinder
) : Function1<CalendarMode, Boolean> {
	override fun invoke(mode: CalendarMode): Boolean {
		return outer.onPickerClick.invoke(mode)
	}
}
