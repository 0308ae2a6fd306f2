package com.velviria.almanac.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Short vibration for the reminder screens' switches. `VibratorUtil.instance` and the object
 * itself are the same thing, as callers use both forms.
 */
object VibratorUtil {

    @JvmStatic
    val instance: VibratorUtil
        get() = this

    @JvmStatic
    fun vibrate(context: Context?, millis: Long) {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(millis)
        }
    }
}
