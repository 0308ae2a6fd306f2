package web

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velviria.almanac.utils.Utils

/**
 * Opens web pages in the device's browser. A blank url or no browser opens nothing.
 */
object WebHelper {

    @JvmStatic
    fun openUrl(url: String?) = openUrl(Utils.getApp(), url)

    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun open(url: String?) = openUrl(url)

    /** The browser shows the page's own title; [title] is the caller's name for it. */
    @JvmStatic
    fun openUrl(url: String?, title: String?) = openUrl(url)

    /** The page behind the calendar's suggestion card: the date-selection home, where the suggested matters are picked. */
    @JvmStatic
    fun openSuggestPage() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/almanac/activity/zerimain").navigation(Utils.getApp())
    }
}
