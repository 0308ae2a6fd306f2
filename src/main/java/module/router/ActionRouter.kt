package module.router

import android.content.Context
import com.velviria.almanac.base.enum_.Module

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

    @JvmStatic
    fun launchModule(context: Context, module: Module) = openModule(context, module)

    @JvmStatic
    fun route(context: Context, module: Module) = openModule(context, module)
}
