/*
 * Base screen with a reusable loading dialog and a deferred refresh. lazyShowRefreshData calls
 * dealLazyShowRefreshData immediately when CalendarExt.isActive reports the screen active;
 * otherwise it sets a flag so the next onResume tries again.
 */
package com.velviria.almanac.base.activity

import android.content.DialogInterface

import androidx.viewbinding.ViewBinding

import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.dialog.LoadingDialog

abstract class BaseSuperFastActivity<T : ViewBinding> : BindingBaseUI<T>() {

    private var isNeedOnResumeRefreshData = false

    // region Common methods
    fun showLoading(cancelable: Boolean = true) {
        showLoading(cancelable, null)
    }

    fun showLoading(
        cancelable: Boolean = true,
        listener: DialogInterface.OnCancelListener?
    ) {
        // The dialog is created once and reused; each call resets cancelability and the cancel
        // listener, so passing null clears a listener set earlier.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.setOnCancelListener(listener)
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
    // endregion

    /**
     * 延迟刷新数据时的处理，由子类实现
     */
    open fun dealLazyShowRefreshData() {}

    override fun onResume() {
        super.onResume()
        if (isNeedOnResumeRefreshData) {
            lazyShowRefreshData()
        }
    }

    /**
     * 延迟刷新数据
     */
    protected fun lazyShowRefreshData() {
        if (CalendarExt.isActive(this)) {
            // The flag is cleared before the hook runs, so later resumes do not repeat the
            // refresh.
            isNeedOnResumeRefreshData = false
            dealLazyShowRefreshData()
        } else {
            isNeedOnResumeRefreshData = true
        }
    }

}
