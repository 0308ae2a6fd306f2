/*
 * Each call returns a new Handler that posts to the main thread's looper.
 */
package com.velviria.almanac.perpetualcalendar

import android.os.Handler
import android.os.Looper

/*获取主线程Handler*/
internal object MainLooperHandler : ()-> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
