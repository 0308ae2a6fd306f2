/*
 * Returns the activity's view model store on each call, so anything taking this function shares
 * that store.
 */
package com.velviria.almanac.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreProvider(activity: ComponentActivity) : () -> ViewModelStore {
    private val activity = activity
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
