package mmc.fortunetelling.pray.qifutai.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether a context's screen can still show something. */
object ContextUtil {
    /** False for null and for an activity (also behind a wrapper) that is finishing or destroyed. */
    @JvmStatic
    fun isContextAlive(context: Context?): Boolean {
        var c = context ?: return false
        while (c !is Activity && c is ContextWrapper && c.baseContext != null && c.baseContext !== c) c = c.baseContext
        return c !is Activity || (!c.isFinishing && !c.isDestroyed)
    }
}
