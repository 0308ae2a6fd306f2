package com.velviria.almanac.base.util

import android.app.Activity

/** Whether a screen can still be worked on. */
object ActivityUtil {
    /** False for a null, finishing or destroyed activity. */
    @JvmStatic
    fun isActive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
