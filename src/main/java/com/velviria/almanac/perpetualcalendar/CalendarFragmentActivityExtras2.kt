/*
 * Supplies the creation extras for a view model scoped to the host activity. A producer given by
 * the caller wins; otherwise the activity's default extras are used.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CalendarFragmentActivityExtras2(
	private val extrasProducer: (() -> CreationExtras)?,
	private val thisActivityViewModels: Fragment,
	) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		// requireActivity throws if the fragment is not attached, so call this only while it is
		// attached.
		return extrasProducer?.invoke()
			?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
	}

}
