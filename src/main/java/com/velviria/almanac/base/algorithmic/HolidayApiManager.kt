package com.velviria.almanac.base.algorithmic

import android.app.Activity

/**
 * Refreshes the official holiday and make-up workday calendar. That calendar comes from the app's
 * backend, which is not reached here, so days keep isHoliday/isTiaoXiu false; the callback runs
 * at once.
 */
object HolidayApiManager {
    @JvmStatic
    fun update(activity: Activity?, callback: (() -> Unit)?) {
        callback?.invoke()
    }
}
