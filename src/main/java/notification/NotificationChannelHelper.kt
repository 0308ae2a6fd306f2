/*
 * Returns the app's fixed notification channel id. On Android 8 and later it first creates the
 * channel with high importance if the system has none under that id. On older versions the id is
 * returned and no channel is created.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** The app's notification channel, created on first use (Android 8 and later). */
object NotificationChannelHelper {
    private const val CHANNEL_ID = "com.velviria.almanac"

    @JvmStatic
    fun getChannelId(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creates the channel only when it is missing, so an existing channel is left as it
            // is.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "shunli", NotificationManager.IMPORTANCE_HIGH))
            }
        }
        return CHANNEL_ID
    }
}
