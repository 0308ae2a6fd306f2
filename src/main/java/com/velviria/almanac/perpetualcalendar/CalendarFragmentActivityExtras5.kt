/*
 * Supplies creation extras for an activity-scoped view model. The caller's producer is used when
 * present; otherwise the host activity's default extras are used.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CalendarFragmentActivityExtras5(
	private val extrasProducer: (() -> CreationExtras)?,
	private val thisActivityViewModels: Fragment
) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		// When extrasProducer is null, this needs the fragment to be attached, because
		// requireActivity throws otherwise.
		return extrasProducer?.invoke()
			?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
	}
}
