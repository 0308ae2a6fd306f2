package health

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the health module's main page for the day [timeInMillis] ("ext_data"). */
object HealthLauncher {
    @JvmStatic
    fun open(context: Context, timeInMillis: Long) {
        ARouter.getInstance().build("/health/act/main")
            .withLong("ext_data", timeInMillis)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(context)
    }
}
