/*
 * Runs each download on a new plain thread using OkGo's shared OkHttp client. The body streams
 * into a .part file next to the target, which is renamed to the target once complete. The outcome
 * is reduced to a nullable HttpError and posted to a main-looper handler, which calls the callback
 * there. Only the url of the HttpRequest is used.
 */
package app.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lzy.okgo.OkGo
import com.velviria.base.http.HttpRequest
import http.HttpError
import httpclient.HttpCallback
import okhttp3.Request
import java.io.File

/**
 * Downloads a file (GET of the request's url) to a local file, off the main thread. The callback
 * hears on the main thread: onSuccess with the file's path, or onError; then onFinish.
 */
class FileDownloader private constructor(private val context: Context) {

    private val main = Handler(Looper.getMainLooper())

    fun download(request: HttpRequest, file: File, callback: HttpCallback<String>?) {
        Thread {
            val error: HttpError? = try {
                OkGo.getInstance().okHttpClient.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        file.parentFile?.mkdirs()
                        val part = File(file.path + ".part")
                        part.outputStream().use { out -> body.byteStream().copyTo(out) }
                        // If the rename fails, the partial file is deleted and no error is set, so
                        // the file.exists check below decides the outcome.
                        if (!part.renameTo(file)) part.delete()
                        null
                    } else {
                        HttpError(response.code(), response.message())
                    }
                }
            } catch (e: Exception) {
                // Network and file errors become code -1 with the exception attached, so they
                // reach onError instead of ending the thread.
                HttpError(-1, e.message, e)
            }
            main.post {
                // Success needs both no error and a file on disk; with no error but no file,
                // onError gets code -1 and "no file".
                if (error == null && file.exists()) callback?.onSuccess(file.absolutePath)
                else callback?.onError(error ?: HttpError(-1, "no file"))
                // onFinish runs in the same posted block, right after onSuccess or onError.
                callback?.onFinish()
            }
        }.start()
    }

    companion object {
        @JvmStatic
        fun with(context: Context): FileDownloader = FileDownloader(context.applicationContext)
    }
}
