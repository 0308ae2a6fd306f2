/*
 * Supplies view model creation extras: the given producer's result when a producer was passed,
 * otherwise the activity's default extras, looked up on each call.
 */
package com.velviria.almanac.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    extrasProducer: (() -> CreationExtras)?,
    activity: ComponentActivity
) : () -> CreationExtras {
    private val extrasProducer = extrasProducer
    private val activity = activity
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
