/*
 * A function object that, when invoked, opens DailyRewardDialog only for a signed-in user whose
 * context is still alive. Pressing the reward button logs an event, shows the view model's loading
 * state and requests the user gift, with UserGiftCallback getting both the dialog and the view
 * model.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Context
import user.UserManager
import mmc.fortunetelling.pray.qifutai.dialog.DailyRewardDialog
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient
import mmc.fortunetelling.pray.qifutai.util.ContextUtil
import mmc.fortunetelling.pray.qifutai.util.RequestHelper
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil

/**
 * Shows the gift dialog to a logged-in user; claiming it requests the reward.
 */
class ShowUserGiftDialogAction(private val context: Context, private val vm: BuddhaVM) : () -> Unit {
    override fun invoke() {
        val bIsLogin = UserManager.getInstance().isLogin()
        if (bIsLogin && ContextUtil.isContextAlive(context)) {
            DailyRewardDialog(context, bIsLogin).apply {
                setRewardButtonListener {
                    StatisticsUtil.onEvent("祈福台领取贡品弹窗领取：v1024_qifutai_gongpin_get")
                    vm.showLoading()
                    RequestHelper.with(WishHttpClient.getInstance())
                        .request(UserManager.getInstance().getUserId(), UserGiftCallback(this, vm))
                }
                show()
            }
        }
    }

}
