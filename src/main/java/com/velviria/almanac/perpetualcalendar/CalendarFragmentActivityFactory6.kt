/*
 * Gives the host activity's default view model factory to the caller. requireActivity throws if
 * the fragment is detached.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class CalendarFragmentActivityFactory6(
	private val thisActivityViewModels: Fragment
) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
	}
}
