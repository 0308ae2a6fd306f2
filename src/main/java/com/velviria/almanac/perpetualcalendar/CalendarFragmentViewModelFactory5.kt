/*
 * Picks the view model factory. It uses the lazily resolved owner's default factory when the owner
 * provides one, and otherwise the fragment's own default factory.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class CalendarFragmentViewModelFactory5(
	private val thisViewModels: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		// Reading ownerDelegate.value resolves the owner here if nothing has resolved it yet.
		return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
			?: thisViewModels.defaultViewModelProviderFactory
	}

}
