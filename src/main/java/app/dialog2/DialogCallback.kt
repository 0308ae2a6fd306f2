/*
 * Defines callbacks for the cancel, dismiss and show events of a dialog. Each callback reports a
 * success flag and takes an optional exception that defaults to null.
 */
package app.dialog2

import androidx.fragment.app.FragmentManager

// success：成功或失败，exception：错误信息
interface DialogCallback {

    fun onCancel(success: Boolean, exception: Exception? = null)

    fun onDismiss(success: Boolean, exception: Exception? = null)

    fun onShow(manager: FragmentManager?, tag: String?, success: Boolean, exception: Exception? = null)
}
