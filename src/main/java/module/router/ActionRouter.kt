package module.router

import android.content.Context
import com.velviria.almanac.base.enum_.Module
import org.json.JSONObject
import web.WebHelper

/**
 * Opens an app module from a click or a pay screen, through [ModuleRouter]'s module table.
 */
object ActionRouter {
    @JvmStatic
    fun openModule(context: Context, module: Module) {
        ModuleRouter.routeModule(context, module.moduleName, null, false) {}
    }

    @JvmStatic
    fun open(context: Context, module: Module) = openModule(context, module)

    /** Opens an action string: a module route as JSON ({"modulename", "data"}), else a web address. */
    @JvmStatic
    fun open(context: Context, action: String?) {
        if (action.isNullOrEmpty()) return
        val module = runCatching { JSONObject(action).optString("modulename") }.getOrNull()
        if (module != null) ModuleRouter.routeModule(context, module, action, false) {} else WebHelper.openUrl(context, action)
    }

    @JvmStatic
    fun launchModule(context: Context, module: Module) = openModule(context, module)

    @JvmStatic
    fun route(context: Context, module: Module) = openModule(context, module)

    /** Opens an action string (see open) from a receiver, which may have no context. */
    @JvmStatic
    fun route(context: Context?, action: String?) {
        if (context != null) open(context, action)
    }

    /** Opens the module named [moduleName] with its route data (JSON) [data]. */
    @JvmStatic
    fun route(context: Context, moduleName: String, data: String?) {
        ModuleRouter.routeModule(context, moduleName, data, false) {}
    }

    /** The weather tab of the main screen. */
    @JvmStatic
    fun openWeather(context: Context) = helper.ActivityHelper.openWeather(context)
}
