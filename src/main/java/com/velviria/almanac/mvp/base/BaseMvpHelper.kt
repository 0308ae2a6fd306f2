/*
 * The view side of the MVP screens: loading dialog, toasts and the outcome of list (pull) loads,
 * with default behaviour that screens and dialogs share.
 */
package com.velviria.almanac.mvp.base

import android.content.Context
import com.mellivora.refresh.PullRecyclerView
import com.velviria.almanac.dialog.LoadingDialog
import com.velviria.almanac.expansion.ToastUtils
import kotlinx.coroutines.Job

interface BaseMvpHelper : LoadingDialogHelper {

    var loadingDialog: LoadingDialog?

    val iContext: Context

    /** The list whose refresh and load-more state the pull results end; none by default. */
    fun getPullView(): PullRecyclerView? = null

    /** The screen's loading dialog, created on first use. */
    fun getShowLoadingDialog(): LoadingDialog? =
        loadingDialog ?: LoadingDialog(iContext).also { loadingDialog = it }

    override fun showLoadingDialog(job: Job?, cancelable: Boolean, tip: String?) {
        getShowLoadingDialog()?.run {
            this.job = job
            setCancelable(cancelable)
            showTip(tip)
            if (!isShowing) show()
        }
    }

    override fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun pullError(isRefresh: Boolean, msg: String?, code: Int) {
        showToastMsg(msg)
    }

    fun pullSuccess(isRefresh: Boolean, hasMore: Boolean) {}

    fun showError(msg: String?, code: Int) {
        showToastMsg(msg)
    }

    fun showSuccess(msg: String?) {
        showToastMsg(msg)
    }

    fun showToastMsg(msg: String?) {
        ToastUtils.showToast(iContext, msg)
    }
}
