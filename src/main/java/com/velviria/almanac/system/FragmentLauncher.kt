package com.velviria.almanac.system

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts a screen for its result from a fragment or activity. Register it while the owner is
 * being created (a field); each launch hands the result to that launch's callback.
 */
class FragmentLauncher(caller: ActivityResultCaller) {

    private var callback: ((ActivityResult) -> Unit)? = null

    private val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val cb = callback
        callback = null
        cb?.invoke(result)
    }

    fun launchForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        launcher.launch(intent)
    }
}
