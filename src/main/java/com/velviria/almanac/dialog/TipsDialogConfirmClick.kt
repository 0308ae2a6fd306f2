/*
 * Click handler that runs the confirm callback first, then dismisses its TipsDialog.
 */
package com.velviria.almanac.dialog

import android.view.View

internal class TipsDialogConfirmClick(private val confirm: Function0<Unit>, private val tipsDialog: TipsDialog) :
    Function1<View, Unit> {
    override operator fun invoke(it: View) {
        confirm.invoke()
        tipsDialog.dismiss()
    }
}
