/*
 * Invites a god for the signed-in user through WishHttpClient and, on a successful response,
 * writes the returned wish id into any existing local UserGod record, saves a newly built UserGod
 * under the returned id, broadcasts, and then calls the caller's success callback. Failure codes
 * and transport errors end in a toast. loadGod separately finds a god by type and id string in
 * GodDataManager.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.qifu.R
import com.umeng.analytics.MobclickAgent
import http.HttpError
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback
import mmc.fortunetelling.pray.qifutai.http.ResponseParser
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvent
import mmc.fortunetelling.pray.qifutai.util.BroadcastController
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import mmc.fortunetelling.pray.qifutai.util.HeartCalculator
import oms.mmc.fast.vm.BaseViewModel
import org.json.JSONException
import org.json.JSONObject
import user.UserManager

class GodIntroViewModel : BaseViewModel(){

     private fun addHearValuse(usergodid: Long, godid: Int, wishid: Int) {
        // Epoch seconds, so the now - 86400 below is exactly one day earlier.
        val now = System.currentTimeMillis() / 1000
        // New local record for the invited god, dated one day back
        val ug = UserGod(
                usergodid, godid, 0, now - 86400, 1, now, wishid,
                0, 0, 0, 0, -1, 0, -1, 0, -1, 0, -1,
                0, -1, 0, -1, 0, 0, -1, 0, "", -1, 0, -1, 0)
        // With no wish attached (wishid 0), the record gets only getHearts(0). Any other wish id
        // adds getHearts(1) on top.
        if (wishid == 0) {
            ug.hearts = HeartCalculator.getHearts(0)
        } else {
            ug.hearts = HeartCalculator.getHearts(0) + HeartCalculator.getHearts(1)
        }
        GodDataManager.saveUserGod(ug)
    }

    /**
     * 邀请神仙
     *
     * @param god 需要请的神仙
     */
     fun inviteGod(context:Context,god: God, inviteSuccess: () -> Unit) {
        val userid = UserManager.getInstance().getUserId()
        WishHttpClient.getInstance().submitContent(
            userid,
            "${god.id}",
            "",
            "0",
            object : EmptyCallback() {

                // The analytics event fires before the body is parsed, so failed responses are
                // counted too.
                override fun onSuccess(body: String) {

                    MobclickAgent.onEvent(context, AnalyticsEvent.EVENT_ID, AnalyticsEvent.EVENT_LABEL)
                    val response = ResponseParser.parse(body)
                    if (response.isSuccess()) {
                        var wishid: Long = 0
                        var usergodid: Long = 0
                        // A JSON failure is only printed. The toast and inviteSuccess below still
                        // run, so the caller is told it succeeded even when no local record was
                        // written.
                        try {
                            val jsonO = JSONObject(response.data)

                            // optInt falls back to 0 for a missing key. A missing usergodid
                            // therefore looks up, and then saves, record 0.
                            wishid = jsonO.optInt("wishid", 0).toLong()
                            usergodid = jsonO.optInt("usergodid", 0).toLong()

                            val ug = GodDataManager.getUserGod(usergodid.toLong())

                            // The existing record is updated first, and then addHearValuse saves a
                            // freshly built record with the same usergodid.
                            if (ug != null) {
                                ug.wishid = wishid.toInt()
                                GodDataManager.saveUserGod(ug)
                            }
                            addHearValuse(usergodid, god.id, wishid.toInt())

                            BroadcastController.sendGongdexianBroadcast(context)

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        MobclickAgent.onEvent(context, "V213_qifu_gongqingshenming_click", god.name)
                        CalendarExt.showToast(R.string.qifu_addgod_success)
                        inviteSuccess.invoke()

                    } else {
                        // Only these three codes get specific tips. Every other failure code shows
                        // the generic network message.
                        if (response.code == 21009) {
                            CalendarExt.showToast(R.string.qifu_xuyuan_tip3)
                        } else if (response.code == 21012 || response.code == 21013) {
                            CalendarExt.showToast(R.string.qifu_xuyuan_tip4)
                        } else {
                            CalendarExt.showToast(R.string.lingji_netword_unusual)
                        }
                    }
                }

                override fun onError(httpError: HttpError) {
                    CalendarExt.showToast(R.string.lingji_netword_unusual)
                }

            }
        )
    }

     /**
      * Returns the first god of that type whose id, as a string, equals selectGodId. For example,
      * "7" matches id 7, but "07" matches nothing and gives null.
      */
     fun loadGod(type: Int, selectGodId: String?): God? {
        if (selectGodId == null || selectGodId.isEmpty()) {
            return null
        }

        val gods = GodDataManager.getGodsByType(type)
        gods?.forEach {
            if (it.id?.toString() == selectGodId)
                return it
        }
        return null
    }
}
