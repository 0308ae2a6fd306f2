package com.velviria.almanac.fate.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the extras from [extrasProducer], falling back to the hosting activity's
 * default creation extras.
 */
class ActivityViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both end up with the activity's default
        // extras.
        val factory: CreationExtras? = extrasProducer?.invoke()
        return factory ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
