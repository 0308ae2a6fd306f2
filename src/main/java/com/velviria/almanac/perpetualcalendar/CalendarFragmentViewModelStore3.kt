/*
 * Reads the view model store from a lazily resolved owner. The first call forces that owner to be
 * produced.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class CalendarFragmentViewModelStore3(
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		return ownerDelegate.value.viewModelStore
	}

}
