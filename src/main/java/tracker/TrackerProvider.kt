package tracker

import android.app.Activity
import android.content.Intent
import android.util.Log
import elrevan.nav.ElrevanRouter
import module.router.ContentRouter
import oms.mmc.repository.dto.model.AdClickModel

/**
 * Hands a tapped block or item of the ziwei pages on to the page its content names, and a module key
 * to the ziwei router. Attribution of the intents the home is opened with is a stand-in: nothing is
 * sent, the intent goes to the log. The H5 product page (pay) is a stand-in too: it answers unpaid.
 */
class TrackerProvider private constructor() {

    companion object {
        private val instance = TrackerProvider()

        @JvmStatic
        fun getInstance(): TrackerProvider = instance

        /** Opens the product page of skuId; pay is a stand-in, so nothing is bought. */
        @JvmStatic
        fun openPage(activity: Activity?, skuId: String?) {
            Log.i("TrackerProvider", "product page $skuId: pay not available")
        }

        /** As openPage; the callback hears that nothing was paid. */
        @JvmStatic
        fun openPageWithCallback(activity: Activity?, skuId: String?, data: String, callback: (Int, Intent) -> Unit) {
            openPage(activity, skuId)
            callback(Activity.RESULT_CANCELED, Intent())
        }
    }

    /** Without an activity nothing opens. */
    fun onAdClick(activity: Activity?, model: AdClickModel) {
        activity ?: return
        ContentRouter(false).route(activity, model.contentType, model.content)
    }

    /** Opens the ziwei module moduleName with data, as ElrevanRouter does. */
    fun track(activity: Activity?, moduleName: String, data: String) {
        activity ?: return
        ElrevanRouter.route(activity, moduleName, data)
    }

    /** Attribution of the intent a screen was opened with: a stand-in, logged only. */
    fun handleIntent(activity: Activity?, intent: Intent?) {
        Log.i("TrackerProvider", "opened with ${intent?.action} ${intent?.data}")
    }
}
