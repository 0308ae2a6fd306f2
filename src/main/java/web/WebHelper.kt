package web

import android.content.Context
import com.velviria.almanac.utils.Utils
import oms.mmc.app.WebBrowserActivity
import oms.mmc.web.WebIntentParams

/**
 * Opens web pages in the app's browser (WebBrowserActivity). A blank url opens nothing.
 */
object WebHelper {

    @JvmStatic
    fun openUrl(url: String?) = openUrl(Utils.getApp(), url)

    @JvmStatic
    fun openUrl(context: Context?, url: String?) = openUrl(context, url, null)

    /** [title] is the caller's name for the page, shown as the browser's title. */
    @JvmStatic
    fun openUrl(context: Context?, url: String?, title: String?) {
        if (context == null || url.isNullOrBlank()) return
        val params = WebIntentParams()
        params.url = url
        params.title = title
        WebBrowserActivity.goBrowser(context, params)
    }

    @JvmStatic
    fun open(url: String?) = openUrl(url)

    /** [title] is the caller's name for the page, shown as the browser's title. */
    @JvmStatic
    fun openUrl(url: String?, title: String?) = openUrl(Utils.getApp(), url, title)

    /** The page behind the calendar's suggestion card: the date-selection home, where the suggested matters are picked. */
    @JvmStatic
    fun openSuggestPage() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/almanac/activity/zerimain").navigation(Utils.getApp())
    }
}
