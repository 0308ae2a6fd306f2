package health

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velviria.almanac.modelnterface.module.health.IHealthProvider
import java.util.Calendar

/**
 * The health module's service (/health/service/main). The module's solar-term health texts are not
 * in this app, so a day has no health information (null); a health entry opens the health detail page.
 */
@Route(path = "/health/service/main")
class HealthProvider : IHealthProvider {

    override fun init(context: Context?) {
    }

    override fun formatCalendarInfo(context: Context, calendar: Calendar): String? = null

    override fun openTarget(context: Context, action: String?, msg: String?, requestCode: Int) {
        ARouter.getInstance().build("/health/act/detail")
            .withString("action", action)
            .withString("msg", msg)
            .withInt("requestCode", requestCode)
            .navigation(context)
    }
}
