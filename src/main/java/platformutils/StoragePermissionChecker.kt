package platformutils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Whether the app may write pictures to shared storage: 0 when it may, -1 when not. */
object StoragePermissionChecker {
    @JvmStatic
    fun check(context: Context): Int {
        // From Android 10 the app writes its own media without the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return 0
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) 0 else -1
    }
}
