package com.velviria.almanac.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Checks and requests the "draw over other apps" permission the floating reminder window needs.
 * `hasPermission`, `hasFloatWindowPermission` and `checkPermission` are the one check under the
 * names the callers use; `request` true opens the system page when the permission is missing.
 */
object FloatPermissionUtil {

    @JvmStatic
    val instance: FloatPermissionUtil
        get() = this

    @JvmStatic
    fun hasPermission(context: Context?, request: Boolean): Boolean {
        context ?: return false
        val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
        if (!granted && request) requestPermission(context)
        return granted
    }

    @JvmStatic
    fun hasFloatWindowPermission(context: Context?, request: Boolean): Boolean = hasPermission(context, request)

    @JvmStatic
    fun checkPermission(context: Context?, request: Boolean): Boolean = hasPermission(context, request)

    /** Opens the system overlay-permission page for this app. */
    @JvmStatic
    fun requestPermission(context: Context?) {
        context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
