/*
 * Gift dialog callback that treats success, cancel and failure alike, dismissing the dialog and
 * hiding the view model's loading state in each case.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import mmc.fortunetelling.pray.qifutai.dialog.DailyRewardDialog
import mmc.fortunetelling.pray.qifutai.util.GiftCallback

// BuddhaVM.showUserGiftDialog 中的礼包回调：无论结果如何都关闭弹窗并隐藏加载
class UserGiftCallback(
    private val dialog: DailyRewardDialog,
    private val vm: BuddhaVM,
) : GiftCallback {

    override fun onSuccess() {
        dialog.dismiss()
        vm.hideLoading()
    }

    override fun onCancel() {
        dialog.dismiss()
        vm.hideLoading()
    }

    override fun onFailure() {
        dialog.dismiss()
        vm.hideLoading()
    }
}
