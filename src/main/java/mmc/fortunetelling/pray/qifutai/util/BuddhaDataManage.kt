package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.google.gson.Gson
import http.HttpError
import org.json.JSONObject
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropDetailBean
import httpclient.HttpCallback
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.dao.GongPing
import mmc.fortunetelling.pray.qifutai.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.http.ResponseParser
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient
import user.UserManager

/**
 * The qifutai's data for the Buddha screens: the gods and offerings of the pray server and the
 * user's enshrined gods and held offerings. What was loaded is kept in GodDataManager, so a load
 * asked to read locally first answers from there when it holds something.
 */
object BuddhaDataManage {

    /** The gods, from GodDataManager when it holds some, else from the server. */
    @JvmStatic
    fun requestBuddhaData(context: Context?, callback: LoadBuddhaDataCallback) = requestGods(callback::onResult)

    /** Loads the gods as requestBuddhaData does, then runs done on the main thread (also when the server lists none). */
    @JvmStatic
    fun loadGods(done: Runnable) = requestGods { _, _, _ -> done.run() }

    private fun requestGods(answer: (Boolean, List<God>?, String?) -> Unit) {
        val local = GodDataManager.getGodsByType(1) + GodDataManager.getGodsByType(2)
        if (local.isNotEmpty()) {
            answer(true, local, null)
            return
        }
        WishHttpClient.getInstance().fetchGods(listCallback(God::class.java, { GodDataManager.saveGods(it) }, answer))
    }

    /** The offerings, from the server (GodDataManager keeps them for the item images). */
    @JvmStatic
    fun requestPropData(context: Context?, callback: LoadPropDataCallback) {
        WishHttpClient.getInstance().fetchGongPings(listCallback(GongPing::class.java, {
            GodDataManager.clearGongPings()
            GodDataManager.saveGongPings(it)
        }, callback::onResult))
    }

    /**
     * The user's enshrined gods. With isFirstFormDB the stored ones answer first when there are
     * some; the server is then asked only when isMustRefreshNet. Signed out, the user has none.
     */
    @JvmStatic
    fun loadUserBuddhaData(context: Context?, isFirstFormDB: Boolean, isMustRefreshNet: Boolean, callback: LoadUserBuddhaDataCallback) {
        val local = GodDataManager.getUserGods()
        if (isFirstFormDB && local.isNotEmpty()) {
            callback.onResult(true, local, null)
            if (!isMustRefreshNet) return
        }
        if (!UserManager.getInstance().isLogin) {
            GodDataManager.clearUserGods()
            callback.onResult(true, emptyList(), null)
            return
        }
        WishHttpClient.getInstance().requestPlusNet(UserManager.getInstance().userId, listCallback(UserGod::class.java, {
            GodDataManager.clearUserGods()
            GodDataManager.saveUserGods(it)
        }, callback::onResult))
    }

    /** The offerings the user holds, read as loadUserBuddhaData reads the gods. */
    @JvmStatic
    fun loadUserPropData(context: Context?, isFirstFormDB: Boolean, isMustRefreshNet: Boolean, callback: LoadUserPropDataCallback) {
        val local = GodDataManager.getUserGongPings()
        if (isFirstFormDB && local.isNotEmpty()) {
            callback.onResult(true, local, null)
            if (!isMustRefreshNet) return
        }
        if (!UserManager.getInstance().isLogin) {
            GodDataManager.saveUserGongPings(emptyList())
            callback.onResult(true, emptyList(), null)
            return
        }
        WishHttpClient.getInstance().requestUserProps(UserManager.getInstance().userId,
            listCallback(UserGongPing::class.java, { GodDataManager.saveUserGongPings(it) }, callback::onResult))
    }

    /** Reads a list reply of the pray server ({status, content: {data: [...]}}), stores it and answers. */
    private fun <T> listCallback(type: Class<T>, store: (List<T>) -> Unit, answer: (Boolean, List<T>?, String?) -> Unit) =
        object : HttpCallback<String> {
            override fun onSuccess(result: String?) {
                val parsed = ResponseParser.parseData(result)
                if (parsed.isSuccess) {
                    val list = JsonDbUtil.getInstance().parseList(type, parsed.data)
                    store(list)
                    answer(true, list, null)
                } else {
                    answer(false, null, parsed.content)
                }
            }

            override fun onError(error: HttpError?) {
                answer(false, null, error?.message)
            }
        }

    /** An offering's detail_content (JSON) read as its detail, or null when it has none or does not parse. */
    @JvmStatic
    fun convertDetail(detailContent: String?): BuddhaPropDetailBean? {
        if (detailContent.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(detailContent, BuddhaPropDetailBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun parsePropDetail(detailContent: String?): BuddhaPropDetailBean? = convertDetail(detailContent)

    /**
     * Places the offering on the god. The answer: placed, whether the god's data changed (so must be
     * read again), the merit it added, and when it completed the day's offerings the merit and prize
     * that adds; else the server's message.
     */
    @JvmStatic
    fun offerProp(context: Context?, propData: BuddhaPropData, userGod: UserGod?,
                  callback: (Boolean, Boolean, Int, Int, Int, String?) -> Unit) {
        val offerId = propData.id
        if (userGod == null || offerId == null) {
            callback(false, false, 0, 0, 0, null)
            return
        }
        WishHttpClient.getInstance().offerProp(UserManager.getInstance().userId, userGod.id, userGod.godid, offerId,
            dataCallback({ data ->
                callback(true, data.optInt("is_update", 1) == 1, data.optInt("add_score"),
                    data.optInt("finish_add_score"), data.optInt("finish_prize_score"), data.optString("msg"))
            }, { msg -> callback(false, false, 0, 0, 0, msg) }))
    }

    /**
     * Exchanges score for the offering. Answers 1 bought, 2 the user's score is short (then nothing
     * is asked of the server), 0 any other failure, with the message to show.
     */
    @JvmStatic
    fun buyPropWithScore(context: Context?, offerId: Int, score: Int?, propData: BuddhaPropData?, callback: (Int, String?) -> Unit) {
        val price = score ?: 0
        val userScore = UserManager.getInstance().userInfo?.score ?: 0
        if (price > userScore) {
            callback(2, null)
            return
        }
        WishHttpClient.getInstance().exchangeProp(UserManager.getInstance().userId, offerId, price,
            dataCallback({ data -> callback(1, data.optString("msg")) }, { msg -> callback(0, msg) }))
    }

    /** Takes the offering for the god (userGodId); answers success and the message to show. */
    @JvmStatic
    fun buyPropForGod(context: Context?, offerId: Int, godId: String, userGodId: String, callback: (Boolean, String?) -> Unit) {
        WishHttpClient.getInstance().buyPropForGod(UserManager.getInstance().userId, offerId, godId, userGodId,
            dataCallback({ data -> callback(true, data.optString("msg")) }, { msg -> callback(false, msg) }))
    }

    /** Sends the user's god off; on success it leaves the stored gods too. */
    @JvmStatic
    fun removeGod(context: Context?, userGodId: Long, godId: Int, callback: (Boolean, String) -> Unit) {
        WishHttpClient.getInstance().removeGod(UserManager.getInstance().userId, userGodId, godId, dataCallback({ _ ->
            val rest = GodDataManager.getUserGods().filter { it.id != userGodId }
            GodDataManager.clearUserGods()
            GodDataManager.saveUserGods(rest)
            callback(true, "")
        }, { msg -> callback(false, msg ?: "") }))
    }

    /** Reads an action reply of the pray server: its content (a JSON object) on success, else its message. */
    private fun dataCallback(onData: (JSONObject) -> Unit, onFail: (String?) -> Unit) =
        object : HttpCallback<String> {
            override fun onSuccess(result: String?) {
                val parsed = ResponseParser.parse(result)
                val content = try {
                    JSONObject(parsed.content ?: "")
                } catch (e: Exception) {
                    JSONObject()
                }
                if (parsed.isSuccess) onData(content) else onFail(content.optString("msg").ifEmpty { parsed.content })
            }

            override fun onError(error: HttpError?) {
                onFail(error?.message)
            }
        }

    /**
     * Buys an offering's paid product (productId: offeringNum offerings for amount). No billing
     * service is served, so the purchase is never paid: it answers unpaid with the charge-failed
     * message.
     */
    @JvmStatic
    fun purchase(context: Context?, offerId: Int, type: Int, productId: String, selfPoint: String, payPoint: String,
                 offeringNum: String, name: String?, amount: Float?, callback: (Boolean, String?) -> Unit) {
        callback(false, context?.getString(com.talvavan.pay.R.string.pay_gm_charge_fail))
    }
}
