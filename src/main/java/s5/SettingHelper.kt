package s5

import com.velviria.almanac.utils.Utils
import service.ServiceLocator
import service.qifu.QiFuService

/**
 * Opens the app's settings (the "setting" tab of the mode and settings screen, which the settings
 * module serves at /setting/service/main) over the screen on top; with no screen on top, or
 * without the settings module, nothing opens.
 */
object SettingHelper {

    @JvmStatic
    fun goSetting() {
        val activity = Utils.getTopActivity() ?: return
        val settings = ServiceLocator.getInstance().get<Any>("/setting/service/main") as? QiFuService
        settings?.openUrlPage(activity, "setting")
    }
}
