/*
 * Returns the host activity's default view model factory, so activity-scoped view models are built
 * the way the activity builds them.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class CalendarFragmentActivityFactory3(
	private val thisActivityViewModels: Fragment,
	) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
	}

}
