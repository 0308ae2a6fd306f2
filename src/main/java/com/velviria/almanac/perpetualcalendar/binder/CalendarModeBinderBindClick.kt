/*
 * Handles clicks on a mode item. When the clicked view is not selected, it passes this item's
 * ModeData to the outer binder's clickGo.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.View
import com.velviria.almanac.perpetualcalendar.dialog.ModeData

internal class CalendarModeBinderBindClick(
	private val outer: CalendarBlockModeBinder.CalendarModeBinder,
	private val data: ModeData,
) : Function1<View, Unit> {
	override fun invoke(view: View) {
		if (!view.isSelected) outer.clickGo(data)
	}
}
