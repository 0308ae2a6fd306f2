/*
 * Routes the user's choice in the offer-finish dialog to one of three actions: lamp page, offer
 * shop, or the next god without an offering.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.app.Activity
import approute.AlcRouteManager
import kotlin.jvm.functions.Function1
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil

class FinishDialogChoiceCallback(private val activity: Activity, private val vm: BuddhaVM) :
    Function1<Int, Unit> {
    override fun invoke(choice: Int) {
        // Only 1, 2 and 3 are handled; any other value does nothing.
        when (choice) {
            1 -> {
                // The statistics event is logged before navigation, so it is recorded even if the
                // page fails to open.
                StatisticsUtil.onEvent("祈福台_神台_供奉成功_供奉明灯：V1024_qifu_qifutai_shangxiang_galmerio")
                AlcRouteManager.getInstance().getProvider().openLampPage(activity, "")
            }

            2 -> {
                StatisticsUtil.onEvent("祈福台_神台_供奉成功_供奉圣品：V1024_qifu_qifutai_shangxiang_shengpin")
                AlcRouteManager.getInstance().getProvider().openOfferShop(activity, 0)
            }

            3 -> {
                vm.showFirstNoOfferGod()
            }
        }
    }
}
