package module.router

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import push.PushManager

/**
 * Opens what a push message names: a page registered in [RouterConfig] by its action key, else
 * the app module of that name with the message data; an unknown module opens the main page.
 */
class PushRouterCallback : PushManager.Callback {
    override fun onMessage(context: Context, action: String?, data: String?) {
        val path = RouterConfig.pathOf(action)
        if (path != null) {
            ARouter.getInstance().build(path).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context)
        } else {
            ModuleRouter.routeModule(context, action, data, false) { ModuleRouter.openMainPage(context) }
        }
    }
}
