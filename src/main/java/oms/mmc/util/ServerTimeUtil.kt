package oms.mmc.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.lzy.okgo.OkGo
import com.velviria.almanac.base.api.ApiClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The server's clock, read from the Date header of a HEAD request to the API host (ApiClient's
 * setting). The callback runs on the main thread, and only when a time came back.
 */
object ServerTimeUtil {
    @JvmStatic
    fun getServerTime(activity: Activity?, callback: (Long) -> Unit) {
        val request = Request.Builder().url(ApiClient.apiUrl).head().build()
        OkGo.getInstance().okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Unit

            override fun onResponse(call: Call, response: Response) {
                val time = response.use { it.headers().getDate("Date")?.time } ?: return
                Handler(Looper.getMainLooper()).post {
                    if (activity == null || !activity.isFinishing) callback(time)
                }
            }
        })
    }
}
