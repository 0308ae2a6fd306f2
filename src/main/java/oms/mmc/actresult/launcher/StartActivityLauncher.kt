package oms.mmc.actresult.launcher

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts screens for a result from a ComponentActivity: made while the activity is being created
 * (it registers with the activity's result registry), each launch hands that screen's result code
 * and data to its own callback.
 */
class StartActivityLauncher(activity: ComponentActivity) : ActResultLauncher {

    private var callback: ((Int, Intent) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val cb = callback
            callback = null
            cb?.invoke(result.resultCode, result.data ?: Intent())
        }

    override fun launch(intent: Intent?, callback: ((Int, Intent) -> Unit)?) {
        intent ?: return
        this.callback = callback
        launcher.launch(intent)
    }
}
