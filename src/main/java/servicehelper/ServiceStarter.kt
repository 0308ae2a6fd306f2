package servicehelper

import android.content.Context
import android.content.Intent

/** Starts a background service; where the system refuses (app in background) nothing starts. */
object ServiceStarter {
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
