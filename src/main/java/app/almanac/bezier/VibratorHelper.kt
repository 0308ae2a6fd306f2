/*
 * Vibrates the device for a given number of milliseconds through the single-argument Vibrator
 * call, with its deprecation warning suppressed.
 */
package app.almanac.bezier

import android.app.Activity
import android.os.Vibrator

/**
 * Vibrator Helper
 */
object VibratorHelper {
    
    @Suppress("DEPRECATION")
    fun vibrate(activity: Activity, milliseconds: Long) {
        val vib = activity.getSystemService(Activity.VIBRATOR_SERVICE) as Vibrator
        vib.vibrate(milliseconds)
    }
}
