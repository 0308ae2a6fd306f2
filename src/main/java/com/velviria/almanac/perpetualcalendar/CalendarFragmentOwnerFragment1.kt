/*
 * Returns the fragment it was built with, serving as the fragment's own owner producer.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment

internal class CalendarFragmentOwnerFragment1(
	private val thisViewModels: Fragment
) : () -> Fragment {
	override fun invoke(): Fragment {
		return thisViewModels
	}
}
