package lc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Guides the user to the app's system settings page, where the launcher permission to add
 * home-screen widgets and shortcuts is granted.
 */
class ShortcutGuide(private val context: Context?) {

    fun show() {
        val ctx = context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            ctx.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
