/*
 * A view that can show and hide a loading dialog for a running job (see LoadingViewModel).
 */
package com.velviria.almanac.mvp.base

import com.velviria.almanac.base.activity.BindingBaseUI
import kotlinx.coroutines.Job

interface LoadingDialogHelper {

    /** Shows the dialog; cancelling it cancels job. */
    fun showLoadingDialog(job: Job? = null, cancelable: Boolean = true, tip: String? = null)

    fun dismissLoadingDialog()

    companion object {
        /** Shows the screen's own loading dialog; the screen's dismissLoadingDialog hides it. */
        @JvmStatic
        fun show(screen: BindingBaseUI<*>) = screen.showLoadingDialog()
    }
}
