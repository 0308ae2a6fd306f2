/*
 * Runs one blocking GET on a new thread per call, parses the body with Gson and posts the outcome
 * to the main thread through one shared handler. Each call reports exactly once, either success
 * with data or an error.
 */
package daily

import android.content.Context
import android.os.Handler
import android.os.Looper
import callback.DataCallback
import com.google.gson.Gson
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.data.HuangLiDailyList
import com.lzy.okgo.model.HttpParams
import http.HttpError
import http.HttpRequestHub

/**
 * The day's pictures from the app's service ("/huangli/daily"); the answer reaches the callback on
 * the main thread. tag names the asking screen.
 */
class DailyDataManager private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadHuangLiDaily(context: Context?, tag: String?, callback: DataCallback<HuangLiDailyList>) {
        Thread {
            var data: HuangLiDailyList? = null
            var error: HttpError? = null
            try {
                // Adds the tag parameter and then the client's common parameters, and blocks this
                // thread until the reply arrives; a missing body gives null.
                val body = HttpRequestHub.get<String>(ApiClient.getHost() + "/huangli/daily")
                    .params(ApiClient.addCommonParams(HttpParams().apply { put("tag", tag) }))
                    .rawCall.execute().body()?.string()
                // A null or empty body parses to null, which is turned into the error below.
                data = Gson().fromJson(body, HuangLiDailyList::class.java)
                if (data == null) error = HttpError(-1, "no daily data")
            } catch (e: Exception) {
                error = HttpError(-1, e.message, e)
            }
            mainHandler.post { if (data != null) callback.onSuccess(data) else callback.onError(error ?: HttpError()) }
        }.start()
    }

    companion object {
        private val instance = DailyDataManager()

        @JvmStatic
        fun getInstance(): DailyDataManager = instance
    }
}
