package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.util.DateUtil
import com.velviria.almanac.util.NotificationHelper
import java.util.Calendar
import java.util.Date

/**
 * The app's notification bar: after the orders change, the ongoing date notification (id 9999, the
 * one RemindService keeps) is posted again while the user has it switched on.
 */
class NotifyCenter private constructor(private val context: Context) {

    fun update(isVip: Boolean) {
        if (!NotificationHelper.isNotificationOpen() || !NotificationHelper.areNotificationsEnabled(context)) return
        val lunar = AlmanacCalculator.getAlmanacDataLite(context, Calendar.getInstance()).lunarDateStr
        val notification = NotificationHelper.buildOngoingNotification(context, DateUtil.formatDate(Date()), lunar)
        NotificationManagerCompat.from(context).notify(9999, notification)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): NotifyCenter = NotifyCenter(context.applicationContext)
    }
}
