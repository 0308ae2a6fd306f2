package elrevan

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanWidgetConfigActivity
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment
import com.talvavan.elrevan.lib.system.work.ElreVanWidgetWorker
import service.WidgetModuleService
import service.provider.ModuleService
import elrevan.nav.ElrevanRouter

/**
 * @DESCRIPTION 紫微Widget提供页面
 */
@Route(path = "/library_elrevan2014/main")
class ElreVanWidgetProvider : ModuleService, WidgetModuleService {
    /**
     * Only enqueues the widget worker with these values.
     */
    override fun openPage(context: Context?, pagerFrom: Int, type: Int) {
        ElreVanWidgetWorker.start(context, pagerFrom, type)
    }

    override fun getPageClass(): Class<*> = ElreVanWidgetConfigActivity::class.java

    /** The widget screens ask for the same page and refresh under the widget service's names. */
    override fun getActivityClass(): Class<*> = getPageClass()

    override fun getMainActivity(): Class<*> = getPageClass()

    override fun updateWidget(context: Context?, id: Int, widgetId: Int) = openPage(context, id, widgetId)

    override fun bind(context: Context?, id: Int, widgetId: Int) = openPage(context, id, widgetId)
    /**
     * Builds a new fragment instance on every call.
     */
    override fun getFragment(): Fragment  = ElreVanYunShiFragment()
    /**
     * Nothing to initialise.
     */
    override fun init(context: Context?) {
    }

    /**
     * Delegates directly to ElrevanRouter's module routes.
     */
    override fun openUrl(mContext: Context, moduleName: String, newTask: Boolean) {
        ElrevanRouter.routeModule(mContext, moduleName, newTask)
    }
}
