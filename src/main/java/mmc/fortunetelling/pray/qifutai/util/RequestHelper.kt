package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.showToast
import http.HttpError
import httpclient.HttpCallback
import mmc.fortunetelling.pray.qifutai.http.ResponseParser
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient

/** Claims the daily offering gift (reward type "1") through the pray server. */
class RequestHelper private constructor(private val client: WishHttpClient) {

    /** Claims the gift for the user; no user (signed out) is a cancel. The server's message is shown. */
    fun request(userId: String?, callback: GiftCallback) {
        if (userId.isNullOrEmpty()) {
            callback.onCancel()
            return
        }
        client.receiveReward(userId, "1", object : HttpCallback<String> {
            override fun onSuccess(result: String?) {
                val parsed = ResponseParser.parse(result)
                parsed.content?.takeIf { it.isNotEmpty() && !it.startsWith("{") }?.showToast()
                if (parsed.isSuccess) callback.onSuccess() else callback.onFailure()
            }

            override fun onError(error: HttpError?) {
                error?.message.showToast()
                callback.onFailure()
            }
        })
    }

    companion object {
        @JvmStatic
        fun with(client: WishHttpClient): RequestHelper = RequestHelper(client)
    }
}
