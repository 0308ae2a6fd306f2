package oms.mmc.gmad.event

import android.content.Context
import android.os.Bundle
import analytics.Analytics

/** Event upload of the ad module; the events go to Analytics (the log), with the bundle's values as label. */
object FireBaseEventUpload {
    @JvmOverloads
    fun uploadEvent(context: Context?, eventType: String?, bundle: Bundle? = null) {
        Analytics.onEvent(context, eventType, bundle?.keySet()?.associateWith { bundle.get(it) })
    }
}
