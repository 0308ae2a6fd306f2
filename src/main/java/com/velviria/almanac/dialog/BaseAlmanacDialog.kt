/*
 * Base DialogFragment that gives subclasses a centred, wrap-content, frameless dialog and sends
 * the BaseMvpHelper loading, toast and pull-list calls to that interface's default
 * implementations. onCreate applies initStyle first. onCreateDialog then builds the platform
 * dialog and passes it through initDialog, so subclasses change the look by overriding those two
 * hooks. show will not stack a second copy while the current one is visible.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mellivora.refresh.PullRecyclerView
import com.velviria.almanac.base.R
import com.velviria.almanac.mvp.base.BaseMvpHelper
import kotlinx.coroutines.Job

abstract class BaseAlmanacDialog : DialogFragment(), BaseMvpHelper {

    /**
     * Storage that BaseMvpHelper declares for a loading dialog; it starts null.
     */
    override var loadingDialog: LoadingDialog? = null

    override fun dismissLoadingDialog() {
        super<BaseMvpHelper>.dismissLoadingDialog()
    }

    /**
     * Throws IllegalStateException if the fragment is not attached, because requireContext does.
     */
    override val iContext: Context
        get() = requireContext()

    override fun getPullView(): PullRecyclerView? =
        super<BaseMvpHelper>.getPullView()

    override fun getShowLoadingDialog(): LoadingDialog? =
        super<BaseMvpHelper>.getShowLoadingDialog()

    /**
     * The window attributes are edited and then assigned back so the window applies the new size
     * and gravity.
     */
    open fun initDialog(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_round_corner_bg)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = dialog.window?.attributes
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        dialog.window?.attributes = attributes
    }

    open fun initStyle() {
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the style and theme are set before the dialog is
        // built.
        initStyle()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initDialog(dialog)
        return dialog
    }

    override fun pullError(isRefresh: Boolean, msg: String?, code: Int) {
        super<BaseMvpHelper>.pullError(isRefresh, msg, code)
    }

    override fun pullSuccess(isRefresh: Boolean, hasMore: Boolean) {
        super<BaseMvpHelper>.pullSuccess(isRefresh, hasMore)
    }

    override fun show(manager: FragmentManager, tag: String?) {

        val dialog = getDialog()
        //避免弹窗重复弹出
        if (dialog != null && dialog.isShowing) {
            return
        } else {
            // Any exception from super.show, such as the one thrown after state is saved, is
            // caught and ignored, and the dialog stays unshown.
            try {
                super.show(manager, tag)
            } catch (ex: Exception) {
            }
        }
    }

    override fun showError(msg: String?, code: Int) {
        super<BaseMvpHelper>.showError(msg, code)
    }

    override fun showLoadingDialog(job: Job?, cancelable: Boolean, tip: String?) {
        super<BaseMvpHelper>.showLoadingDialog(job, cancelable, tip)
    }

    override fun showSuccess(msg: String?) {
        super<BaseMvpHelper>.showSuccess(msg)
    }

    override fun showToastMsg(msg: String?) {
        super<BaseMvpHelper>.showToastMsg(msg)
    }
}
