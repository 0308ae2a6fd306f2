package logger

import android.util.Log

/**
 * Debug log for push messages.
 */
object PushLogger {

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }
}
