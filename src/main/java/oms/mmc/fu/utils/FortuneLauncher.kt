package oms.mmc.fu.utils

import android.content.Context
import android.content.Intent

/**
 * Opens the fu (lingfu) module's screens by class name, so callers need not link the module.
 */
object FortuneLauncher {

    /** The fu centre, the module's home. */
    @JvmStatic
    fun openCenter(context: Context) {
        val intent = Intent().setClassName(context, "oms.mmc.fu.FyHomeActivity")
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /** The fu centre opened at charm type [type] (its ext_data, 1-based). */
    @JvmStatic
    fun launch(context: Context?, type: Int) {
        context ?: return
        val intent = Intent().setClassName(context, "oms.mmc.fu.FyHomeActivity").putExtra("ext_data", type)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun launchPage(context: Context?, type: Int) = launch(context, type)
}
