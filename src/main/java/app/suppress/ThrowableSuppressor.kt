/*
 * Adds one throwable to another as suppressed. Throwable.addSuppressed is used when the Android
 * SDK level read by reflection is at least 19 or unknown; otherwise ThrowableHelper's version is
 * used.
 */
package app.suppress

import app.util.throwable.ThrowableHelper

/**
 * 抑制异常工具类
 */
open class ThrowableSuppressor : ThrowableHelper() {

    // SDK 版本未知时也视为满足
    private fun sdkIsNullOrAtLeast(version: Int): Boolean {
        val sdkInt = ReflectSdkVersion.sdkInt
        return sdkInt == null || sdkInt >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (sdkIsNullOrAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    /**
     * 通过反射读取 Android 的 SDK_INT，非 Android 环境或读取失败时为 null
     */
    private object ReflectSdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Reflection keeps this usable off Android. A missing class, a non-Int value or a
            // non-positive level all become null, computed once when the object is first used.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

}
