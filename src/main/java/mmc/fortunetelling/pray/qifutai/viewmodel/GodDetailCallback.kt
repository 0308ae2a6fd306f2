/*
 * Handles the result of a god lookup: when the god is non-null it opens a BuddhaDetailDialog with
 * the item's continueDays as text and shows it at once. The dialog reports the popup and a button
 * type, and the chosen action is passed to dismissWith so it runs as the popup is dismissed.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Context
import launcher.ActivityLauncher
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter.BuddhaItem
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaDetailDialog
import mmc.fortunetelling.pray.qifutai.util.GodHelper
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil

internal class GodDetailCallback(private val context: Context, private val item: BuddhaItem, private val vm: BuddhaVM) : (God?) -> Unit {

    override fun invoke(god: God?) {
        // A null god opens nothing and reports no error.
        if (god != null) {
            BuddhaDetailDialog(context, god, item.continueDays.toString()) { popView, type ->
                popView.dismissWith {
                    // Type 1 logs an event and opens the offering rank, 2 asks the view model for
                    // the farewell dialog, and 3 calls GodHelper.showGod; any other type only
                    // closes the popup.
                    when (type) {
                        1 -> {
                            StatisticsUtil.onEvent("祈福台_神台_神明_供奉排行：V1024_qifutai_shenming_gongfengpaihang")
                            ActivityLauncher.openOfferRank(context, item.godId)
                        }
                        2 -> {
                            StatisticsUtil.onEvent("祈福台_神台_神明_送神：V1024_qifutai_shenming_songshen")
                            vm.showByeBuddhaDialog(item.userGodId, item.godId, god.name)
                        }
                        3 -> {
                            StatisticsUtil.onEvent("qifutai_foxiangclick_qingfodaojia_click", god.name)
                            GodHelper.showGod(context, item.godId)
                        }
                    }
                }
            }.showNow()
        }
    }
}
