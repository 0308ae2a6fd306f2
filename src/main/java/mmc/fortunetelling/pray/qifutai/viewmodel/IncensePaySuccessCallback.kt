/*
 * Reacts to a paid incense purchase by showing the success dialog at once, then scheduling a
 * delayed prop refresh and broadcast through the view model's launcher.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaPropShopPaySuccessDialog

// BuddhaVM.showIncense 中支付成功后的回调：弹出成功弹窗，延迟后刷新用户道具并广播福德数更新
internal class IncensePaySuccessCallback(
    private val activity: Activity,
    private val vm: BuddhaVM,
) : (String?, String?) -> Unit {
    override fun invoke(propName: String?, detailContent: String?) {
        BuddhaPropShopPaySuccessDialog(activity, propName, detailContent).showNow()
        // 刷新用户的道具
        vm.doUILaunchX({
            // Suspends for one second, so the refresh flag and the broadcast fire only after the
            // dialog is already on screen.
            delay(1000)
            vm.mIsNeedShowRefreshUserPropNet.value = true
            activity.sendBroadcast(Intent("lj_action_wish_main_fudenum_update"))
        })
    }
}
