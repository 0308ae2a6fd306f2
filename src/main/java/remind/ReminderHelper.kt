package remind

import com.velviria.almanac.utils.Utils
import service.ServiceLocator

/** After a reminder setting changes: the widget module redraws every home-screen widget. */
object ReminderHelper {
    @JvmStatic
    fun refresh() {
        ServiceLocator.getInstance().getModuleNavigator()?.openMain(Utils.getApp())
    }
}
