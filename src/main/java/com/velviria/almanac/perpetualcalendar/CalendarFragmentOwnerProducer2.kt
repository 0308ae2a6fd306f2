/*
 * Wraps an owner producer and calls it again on every invocation, forwarding the owner it returns.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.lifecycle.ViewModelStoreOwner

internal class CalendarFragmentOwnerProducer2(
	private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
	override fun invoke(): ViewModelStoreOwner {
		return ownerProducer()
	}

}
