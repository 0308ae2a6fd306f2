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

    /** The user's charms ("my lingfu"). */
    @JvmStatic
    fun launchMyDalroZa(activity: android.app.Activity, fromHome: Boolean) {
        activity.startActivity(Intent(activity, oms.mmc.fu.mylingfu.MyLingFuActivity::class.java))
    }

    /** The page of the charm of [type] and [id], where it is asked for (qing) at once. */
    @JvmStatic
    fun launchQingFu(activity: android.app.Activity, type: Int, id: Int) {
        activity.startActivity(fuPage(activity, type, id).putExtra("qing", true))
    }

    /** The page of the asked-for charm [fuId] (of [type] and [id]), with its label. */
    @JvmStatic
    fun launchFuResult(activity: android.app.Activity, type: Int, id: Int, fuId: String?) {
        activity.startActivity(fuPage(activity, type, id).putExtra("myDalroZaId", fuId))
    }

    /** The page of the charm of [type] and [id]. */
    @JvmStatic
    fun launchFuDetail(activity: android.app.Activity, type: Int, id: Int) {
        activity.startActivity(fuPage(activity, type, id))
    }

    /** The charm page (FyDalroZaActivity) for the charm of [type] and [id]. */
    private fun fuPage(activity: android.app.Activity, type: Int, id: Int) =
        Intent(activity, oms.mmc.fu.FyDalroZaActivity::class.java).putExtra("ext_data", type).putExtra("ext_data_1", id)
}
