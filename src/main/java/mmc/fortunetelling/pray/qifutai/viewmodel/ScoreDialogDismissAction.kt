/*
 * Confirm action for the score explanation dialog: it closes the dialog, then logs a statistics
 * event.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil
import base.BaseDialog

// BuddhaVM.showMoreDialog 中福币说明弹窗的确认回调：关闭弹窗并上报埋点
internal class ScoreDialogDismissAction(
    private val scoreDialog: BaseDialog,
) : () -> Unit {
    override fun invoke() {
        scoreDialog.dismiss()
        StatisticsUtil.onEvent("祈福台_顶部_福币_解说确认：v1024_qifutai_fubi_jeishuo")
    }
}
