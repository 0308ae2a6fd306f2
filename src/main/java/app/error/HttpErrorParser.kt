/*
 * Maps a throwable from a request to an ErrorInfo by testing its type in a fixed order, then logs
 * it. Each branch overwrites both the default code and the default message.
 */
package app.error

import android.util.MalformedJsonException

import com.google.gson.JsonParseException
import com.lzy.okgo.exception.HttpException
import com.velviria.almanac.base.R
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.utils.Utils

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException

import oms.mmc.util.DebugConfig

import org.json.JSONException

fun parse(e: Throwable?): ErrorInfo {
    val error = ErrorInfo()

    // A cancelled request gets code 999 and an empty message.
    if (e is CancellationException) {
        error.errorMsg = ""
        error.errorCode = 999
    } else if (e is DataCheckException) {
        val message = e.message
        error.errorMsg = if (message.isNullOrEmpty()) {
            Utils.getApp().getString(R.string.base_http_server_error)
        } else {
            message
        }
        error.errorCode = 1005
    } else if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
        error.errorMsg = Utils.getApp().getString(R.string.base_http_net_work_error)
        error.errorCode = 1003
    } else if (e is HttpException) {
        error.errorMsg = Utils.getApp().getString(R.string.base_http_server_error)
        error.errorCode = 1004
    } else if (e is JsonParseException || e is JSONException || e is ParseException || e is MalformedJsonException) {
        error.errorMsg = Utils.getApp().getString(R.string.base_http_server_error)
        error.errorCode = 1005
    } else {
        error.errorMsg = Utils.getApp().getString(R.string.base_http_unknow_error)
        error.errorCode = 1002
    }

    // A null e is replaced by an empty NullPointerException, so the logger is always given a
    // throwable.
    DebugConfig.log("HttpError", "parse:${e?.toString()}", e ?: NullPointerException(""))
    return error
}
