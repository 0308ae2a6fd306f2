/*
 * After a shop purchase, shows the success dialog at once, then refreshes user props one second
 * later through the view model and a broadcast.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.delay
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaPropShopPaySuccessDialog

class ShopDetailPaySuccessCallback(private val activity: AppCompatActivity, private val vm: BuddhaVM) :
    Function2<String?, String?, Unit> {
    override fun invoke(propName: String?, detailContent: String?) {
        BuddhaPropShopPaySuccessDialog(activity, propName, detailContent).showNow()
        // The delay runs in a coroutine from doUILaunchX, so the dialog is not held up while
        // waiting.
        vm.doUILaunchX({
            delay(1000)
            vm.mIsNeedShowRefreshUserPropNet.value = true
            activity.sendBroadcast(Intent("lj_action_wish_main_fudenum_update"))
        })
    }

}
