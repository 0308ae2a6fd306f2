package module.router

import android.content.Context
import com.velviria.almanac.base.enum_.AdEventModel
import json.JsonHelper
import web.WebHelper

/**
 * Opens what an operating item points at: content type "model" is a module route as JSON
 * ({"modulename", "data"}) handed to [ModuleRouter]; any other content is a web address.
 * [isLegacy] is passed on to the module routes.
 */
class ContentRouter(private val isLegacy: Boolean = false) {

    fun route(context: Context, contentType: String?, content: String?) {
        if (content.isNullOrEmpty()) return
        if ("model" == contentType) {
            val event = JsonHelper.fromJson(content, AdEventModel::class.java) ?: return
            ModuleRouter.routeModule(context, event.modulename, content, isLegacy) {}
        } else {
            WebHelper.openUrl(context, content)
        }
    }
}
