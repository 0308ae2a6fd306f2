package oms.mmc.fortunetelling.independent.ziwei

import android.content.Context
import android.content.Intent
import oms.mmc.app.WebBrowserActivity
import oms.mmc.web.WebIntentParams

/** Opens a page in the in-app browser, titled by the "title" extra of [intent]. */
object ActionBarBrower {
    @JvmStatic
    fun goBrowser(context: Context, url: String, intent: Intent) {
        val params = WebIntentParams()
        params.url = url
        params.title = intent.getStringExtra("title")
        WebBrowserActivity.goBrowser(context, params)
    }
}
