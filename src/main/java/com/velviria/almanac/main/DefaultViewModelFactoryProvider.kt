/*
 * Function object returning the activity's default view model factory, read from the activity each
 * time it is invoked rather than captured once.
 */
package com.velviria.almanac.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    private val activity = activity
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
