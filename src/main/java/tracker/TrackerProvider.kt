package tracker

import android.app.Activity
import module.router.ContentRouter
import oms.mmc.repository.dto.model.AdClickModel

/**
 * Hands a tapped block or item of the ziwei pages on to the page its content names.
 */
class TrackerProvider private constructor() {

    companion object {
        private val instance = TrackerProvider()

        @JvmStatic
        fun getInstance(): TrackerProvider = instance
    }

    /** Without an activity nothing opens. */
    fun onAdClick(activity: Activity?, model: AdClickModel) {
        activity ?: return
        ContentRouter(false).route(activity, model.contentType, model.content)
    }
}
