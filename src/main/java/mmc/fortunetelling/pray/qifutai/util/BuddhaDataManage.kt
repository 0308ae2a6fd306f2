package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import http.HttpError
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
    fun requestBuddhaData(context: Context?, callback: LoadBuddhaDataCallback) {
        val local = GodDataManager.getGodsByType(1) + GodDataManager.getGodsByType(2)
        if (local.isNotEmpty()) {
            callback.onResult(true, local, null)
            return
        }
        WishHttpClient.getInstance().fetchGods(listCallback(God::class.java, { GodDataManager.saveGods(it) }, callback::onResult))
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
}
