/*
 * Click handler that only dismisses its TipsDialog and ignores the clicked view.
 */
package com.velviria.almanac.dialog

import android.view.View

internal class TipsDialogCloseClick(private val tipsDialog: TipsDialog) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        tipsDialog.dismiss()
    }
}
