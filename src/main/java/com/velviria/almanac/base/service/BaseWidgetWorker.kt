/*
 * Coroutine WorkManager base for widget jobs. It unwraps BaseBean responses, runs blocks on the IO
 * dispatcher and turns exceptions into ApiResult failures. It also supplies the foreground
 * notification that WorkManager needs for expedited work. The companion enqueues one expedited run
 * of a given worker class with ID, WIDGET_ID and TYPE inputs. startPeriodicUpdateWork schedules
 * WidgetUpdateWorker every interval hours under a name unique to each id.
 */
package com.velviria.almanac.base.service

import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.util.Consumer
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.mvp.exception.DataCheckException

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import notification.NotificationChannelHelper
import result.ApiResult

abstract class BaseWidgetWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    
    
    /**
     * Builds a consumer that passes non-null data to next; otherwise it throws DataCheckException
     * with the bean message, or an empty string when that is null, and code 1006 (500 + 506).
     */
    fun <B> dataConsumer(next: (B) -> Unit): Consumer<BaseBean<B>> {
        return Consumer { bean ->
            if (bean.data != null) {
                next.invoke(bean.data!!)
            } else {
                throw DataCheckException(bean.msg ?: "",
                    500 + 506)
            }
        }
    }
    
    suspend fun <T> doChildIO(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO) { block() }
    }
    
    /** 放在io 线程中执行，异常时返回失败结果  */
    suspend fun <T> doIOResult(block: suspend CoroutineScope.() -> T): ApiResult<T> {
        // Any Exception thrown by the block, except a CancellationException, which is rethrown, is
        // returned as IoResultFailure instead of being thrown.
        return try {
            ApiResult.Success(doChildIO(block))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }
    
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationCompat =
            NotificationCompat.Builder(applicationContext,
                NotificationChannelHelper.getChannelId(applicationContext))
        // This channel id replaces the one given to the Builder above.
        notificationCompat.setChannelId("com.oms.almanac")
        notificationCompat.setContentTitle("")
        notificationCompat.setSmallIcon(R.drawable.almanac_ic_launcher)
        // 1001 is the id of the foreground notification.
        return ForegroundInfo(1001, notificationCompat.build())
    }
    
    fun startPeriodicUpdateWork(id: Int, type: String?, interval: Long) {
        // The first run is also delayed by one full interval, so with an interval of 6 the first
        // update comes about 6 hours after scheduling.
        val workRequest =
            PeriodicWorkRequest.Builder(WidgetUpdateWorker::class.java, interval, TimeUnit.HOURS)
                .setInitialDelay(interval, TimeUnit.HOURS)
                .setInputData(Data.Builder().putInt("ID", id).putString("TYPE", type).build())
                .build()
        
        WorkManager.getInstance(applicationContext).apply {
            // REPLACE cancels any pending request under the same id and installs this one with the
            // new type and interval.
            enqueueUniquePeriodicWork("Key_widget_$id",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest)
        }
    }
    
    companion object {
        fun enqueueWork(context: Context?, id: Int, widgetId: Int, clazz: Class<out ListenableWorker>, type: String? = null) {
            // A null context enqueues nothing.
            if (context == null) return
            val request = OneTimeWorkRequest.Builder(clazz)
                .setInputData(Data.Builder().putInt("ID", id).putInt("WIDGET_ID", widgetId).putString("TYPE", type).build())
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
