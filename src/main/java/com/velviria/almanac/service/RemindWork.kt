/*
 * Worker run that refreshes an ongoing date notification, then checks reminder types 0, 1 and 2 in
 * turn. For each type NotificationHelper supplies the notify and alarm switches, remind time,
 * repeat mode and weekdays, plus two once-only flags (festival reminded, has alarm) that notify
 * reads and then sets, so a type fires at most once while they stay set. When a type is due,
 * showNotification(type) posts its notification, and wakeUpScreen with openAlarm starts its alarm
 * through the main service.
 */
package com.velviria.almanac.service

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.util.DateUtil
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.NotifyCache

import service.ServiceLocator
import user.UserManager

import calendar.CalendarUtils

import oms.mmc.util.DebugConfig

import java.util.Calendar
import java.util.Date

class RemindWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        try {
            val today = DateUtil.formatDateWithWeekday(Date())
            showNotification(applicationContext, today)
            //通知意义与闹钟---默认
            notify(0)
            //通知意义与闹钟---节假日
            notify(1)
            //通知意义与闹钟---菩萨开光
            notify(2)
        } catch (e: Exception) {
        }
        // Any exception above ends the run early but is swallowed, and success is returned so
        // WorkManager does not retry.
        return Result.success()
    }

    /**
     * Posts the ongoing notification under the fixed id 999, so each run replaces the previous
     * one; nothing is posted when notifications are disabled, though the notification is still
     * built first.
     */
    private fun showNotification(context: Context, today: String) {
        val almanacDetail = AlmanacCalculator.getAlmanacDetail(context, Calendar.getInstance())
        val lunarDateStr = almanacDetail.lunarDateStr
        val notification =
            NotificationHelper.buildOngoingNotification(context, today, lunarDateStr)
        val notificationCompat = NotificationManagerCompat.from(context)
        val areNotificationsEnabled = NotificationHelper.areNotificationsEnabled(context)
        if (!areNotificationsEnabled) {
            return
        }
        notificationCompat.notify(
            999,
            notification
        )
    }

    //--------------------通知意义与闹钟--------------------
    /**
     * 通知意义与闹钟
     */
    private fun notify(type: Int) {
        if (!NotificationHelper.isNotifyEnabled(type) && !NotificationHelper.isAlarmEnabled(type))
            return
        // Skips only when both once-only flags are set; with one still clear the run goes on so
        // the other can fire.
        if (NotificationHelper.isFestivalReminded(type) && NotificationHelper.hasAlarm(type))
            return
        if (type == 2) {

            val buddhaLastOffer = NotifyCache.getBuddhaLastOffer()
            // updateTime is in seconds, hence the multiply by 1000 below; a missing last offer
            // gives 0.
            val oldTime = buddhaLastOffer?.updateTime ?: 0L
            //上供时间满足条件,或未开启供奉菩萨时,不提醒
            if (CalendarUtils.isInPast(oldTime * 1000) || !UserManager.getInstance().isLogin()) {
                return
            }
        }
        try {
            val repeat = NotificationHelper.getRemindRepeat(type)
            // Only the hour and minute of remindTime are used; its date is ignored.
            val remindTime = NotificationHelper.getRemindTime(type)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = remindTime
            val currCalendar = Calendar.getInstance()
            val currHour = currCalendar.get(Calendar.HOUR_OF_DAY)
            val currMINUTE = currCalendar.get(Calendar.MINUTE)
            // Due once the clock is past the remind minute in the same hour, or in any later hour
            // of the day: remind 08:30 gives false at 08:20 and true at 08:45 or 09:05.
            val isRemind =
                if (calendar.get(Calendar.HOUR_OF_DAY) + 1 <= currHour && currHour < 24) true else currHour == calendar[Calendar.HOUR_OF_DAY] && currMINUTE >= calendar[Calendar.MINUTE]

            //按天--每天。按周--每周哪几天
            val isRepeat = if (repeat == 1) {
                val notifyWeeks = NotificationHelper.getWeekNotify(type)
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekNow is 0 to 6.
                val weekNow = currCalendar[Calendar.DAY_OF_WEEK] - 1
                notifyWeeks.contains(weekNow)
            } else true
            if (isRepeat && isRemind) {
                if (NotificationHelper.isNotifyEnabled(type) && !NotificationHelper.isFestivalReminded(
                        type
                    )
                ) {
                    //弹出意义
                    showNotification(type)
                    // Set right after showing so later runs skip this notification while the flag
                    // stays set; the alarm flag below works the same way.
                    NotificationHelper.setFestivalReminded(type, true)
                }
                if (NotificationHelper.isAlarmEnabled(type) && !NotificationHelper.hasAlarm(type)) {
                    //开闹钟
                    wakeUpScreen()
                    openAlarm(type)
                    NotificationHelper.setHasAlarm(type, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openAlarm(type: Int) {
        when (type) {
            0 -> ServiceLocator.getInstance().getMainService()
                .openHuangLiRemind(applicationContext) //开启闹钟
            1 -> {
                // Takes the first enabled festival type, in getFestivalsNotify order, that matches
                // one of today's festivals, opens one reminder for it and returns.
                val info = AlmanacCalculator.getAlmanacData(applicationContext, Calendar.getInstance())
                val notifyFestivals = NotificationHelper.getFestivalsNotify()
                for (festivalType in notifyFestivals) {
                    for (festivalData in info.festivalList) {
                        if (festivalType == festivalData.festivalType) {
                            //有节气且开启了节气提醒时,走节气的提醒
                            if (info.jieqi != -1 && notifyFestivals.contains(2)) {
                                if (info.jieqi != -1) {
                                    ServiceLocator.getInstance().getMainService()
                                        .openJieQiRemind(applicationContext, info)
                                }
                                return
                            }
                            ServiceLocator.getInstance().getMainService()
                                .openFestivalRemind(applicationContext, festivalType, info)
                            return
                        }
                    }
                }
            }
            2 -> //开启闹钟
                ServiceLocator.getInstance().getMainService().openGongFengRemind(applicationContext)
        }
    }

    /**
     * 唤醒屏幕
     */
    private fun wakeUpScreen() {
        try {
            // The wake lock times out after 10 seconds, so it is never released explicitly;
            // failures here are only logged.
            val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
            val mWakelock = powerManager?.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, RemindWork::class.java.name)
            mWakelock?.acquire(10 * 1000L)
            val keyguardManager = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            val keyguardLock: KeyguardManager.KeyguardLock? = keyguardManager?.newKeyguardLock("RemindService")
            keyguardLock?.disableKeyguard()
        } catch (e: Exception) {
            DebugConfig.d(e.message, e)
        }
    }

    private fun showNotification(type: Int) {
        val almanacData = AlmanacCalculator.getAlmanacData(applicationContext, Calendar.getInstance())
        // Types other than 0 to 2 show nothing.
        when (type) {
            0 -> NotificationHelper.showAlmanacNotification(
                applicationContext,
                almanacData
            ) //显示通知
            1 -> {
                val todayFestival = AlmanacCalculator.getAlmanacData(applicationContext, Calendar.getInstance())
                NotificationHelper.showFestivalNotification(applicationContext, todayFestival) //显示通知
            }
            2 -> NotificationHelper.showQifutaiNotification(
                applicationContext
            ) //显示通知
        }
    }

}
