/*
 * Forwards a clicked calendar mode to the outer binder's onModeClick callback and returns nothing.
 */
package com.velviria.almanac.perpetualcalendar.binder

import com.velviria.almanac.calendar.CalendarMode

internal class CalendarBlockModeClick(
	private val outer: CalendarBlockModeBinder
) : Function1<CalendarMode, Unit> {
	override fun invoke(mode: CalendarMode) {
		outer.onModeClick.invoke(mode)
	}
}
