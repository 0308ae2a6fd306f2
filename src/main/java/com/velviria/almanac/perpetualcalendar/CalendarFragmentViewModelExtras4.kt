/*
 * Chooses creation extras in a fixed order: first the caller's producer, then the owner's default
 * extras, and finally an empty set.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CalendarFragmentViewModelExtras4(
	private val extrasProducer: (() -> CreationExtras)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

	override fun invoke(): CreationExtras {
		// Only owners that implement HasDefaultViewModelProviderFactory offer defaults. Any other
		// owner falls through to CreationExtras.Empty, never null.
		return extrasProducer?.invoke() ?: 
		(ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras 
			?: CreationExtras.Empty
	}
}
