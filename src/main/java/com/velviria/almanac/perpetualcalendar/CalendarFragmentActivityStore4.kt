/*
 * Resolves the host activity's view model store, so view models kept there are shared by
 * everything using that activity.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class CalendarFragmentActivityStore4(
	private val thisActivityViewModels: Fragment
) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		return thisActivityViewModels.requireActivity().viewModelStore
	}
}
