package com.velviria.almanac.system

import androidx.fragment.app.Fragment

/** Asks for location permissions from a fragment's screen; the callback hears whether all were granted. */
class LocationLauncher(private val fragment: Fragment) {

    fun launch(permissions: Array<String>, callback: (Boolean) -> Unit) {
        val activity = fragment.activity ?: return
        ActivityPermissionLauncher(activity).launch(permissions) { callback(it.isAllGranted()) }
    }
}
