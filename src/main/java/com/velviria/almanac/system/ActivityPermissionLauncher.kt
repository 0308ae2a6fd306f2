package com.velviria.almanac.system

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for runtime permissions from a screen and hands the outcome to a callback. Permissions
 * already granted are answered at once; otherwise the system dialog is shown.
 */
class ActivityPermissionLauncher(private val activity: FragmentActivity) {

    fun launch(permissions: Array<String>, callback: (MultiplePermissionsCheck.PermissionResult) -> Unit) {
        val granted = permissions.associateWith {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted.values.all { it }) {
            callback(MultiplePermissionsCheck.PermissionResult(granted))
            return
        }
        val key = "permission_" + nextKey.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            callback(MultiplePermissionsCheck.PermissionResult(permissions.associateWith { result[it] ?: granted[it] ?: false }))
        }
        launcher.launch(permissions)
    }

    private companion object {
        val nextKey = AtomicInteger()
    }
}

/** The outcome of a permission request. */
object MultiplePermissionsCheck {

    class PermissionResult(val grants: Map<String, Boolean>) {

        fun isAllGranted(): Boolean = grants.values.all { it }

        private fun denied(): List<String> = grants.filterValues { !it }.keys.toList()

        /** A permission was refused and the system will no longer ask (no rationale to show). */
        fun isPermanentlyDenied(activity: Activity): Boolean =
            denied().any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

        /** A refused permission can be asked for again, with an explanation. */
        fun shouldShowRationale(activity: Activity): Boolean =
            denied().any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

        /** Asks again for the refused permissions. */
        fun request(activity: Activity) {
            val refused = denied()
            if (refused.isNotEmpty()) ActivityCompat.requestPermissions(activity, refused.toTypedArray(), 0)
        }
    }
}
