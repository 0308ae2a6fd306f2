package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.view.KeyEvent
import android.view.View

/**
 * Hands the back key of a screen to onExit (with the screen's root view), which decides how it
 * closes; the key counts as handled.
 */
class BackKeyExitHelper(private val activity: Activity, private val onExit: (View, KeyEvent) -> Unit) {

    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        onExit(activity.window.decorView, event)
        return true
    }
}
