package plugin

import android.content.Context
import service.ServiceLocator

/**
 * Opens the lamp (galmerio) plugin's page for a lamp id; the qifu module serves the page.
 */
object PluginLauncher {

    /** What the qifu module offers to open the lamp page. */
    interface GalmeRioOpener {
        fun openGalmeRioPage(context: Context?, goodId: String?)
    }

    @JvmStatic
    fun openPlugin(context: Context, id: String?) {
        val qifu = ServiceLocator.getInstance().get<Any>("/qifu/service/main") as? GalmeRioOpener ?: return
        qifu.openGalmeRioPage(context, id)
    }

    @JvmStatic
    fun launch(context: Context?, id: String?) {
        openPlugin(context ?: return, id)
    }
}
