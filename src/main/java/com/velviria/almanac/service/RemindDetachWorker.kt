/*
 * Periodic watchdog that restarts RemindService when it is not running and notifications are
 * enabled.
 */
package com.velviria.almanac.service

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.ServiceUtil

import java.util.concurrent.TimeUnit

class RemindDetachWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    companion object {
        fun enqueueWork(context: Context) {
            // Runs every 20 minutes, the first time after a 10 minute delay.
            val remindDetachRequest = PeriodicWorkRequest.Builder(
                RemindDetachWorker::class.java,
                20,
                TimeUnit.MINUTES
            ).setInitialDelay(10, TimeUnit.MINUTES).build()

            // Unique name with REPLACE: each enqueueWork call cancels the previous schedule and
            // starts a new one, so repeated calls never stack workers but do restart the delay.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "TAG_REMIND_DETACH",
                ExistingPeriodicWorkPolicy.REPLACE,
                remindDetachRequest
            )
        }
    }


    override fun doWork(): Result {
        //判断通知服务是否在启动
        if (!ServiceUtil.isServiceRunning("com.velviria.almanac.service.RemindService", applicationContext)) {
            if (NotificationHelper.areNotificationsEnabled(applicationContext)) {
                RemindService.startRemind(applicationContext)
            }
        }
        // Succeeds whether or not the service was restarted.
        return Result.success()
    }
}
