/*
 * Runs a foreground service that keeps an ongoing date notification posted and, on each start
 * command, checks a set of clock-gated reminders, posting each one at most once. The companion's
 * startRemind starts the service, or queues RemindWork when Android S+ refuses a foreground start.
 * onStartCommand refreshes the ongoing notification, then (unless the TYPE extra is true) calls
 * every reminder check in a fixed order. Each check compares the current time with a threshold and
 * uses NotificationHelper's per-id reminded flags, which are shared state across starts, so
 * repeated starts do not post duplicates. The daily and weekly fortune checks fetch and decrypt
 * data in a GlobalScope coroutine and post on the main thread.
 */
package com.velviria.almanac.service

import android.app.ForegroundServiceStartNotAllowedException
import android.app.KeyguardManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.receiver.PublicNotifyReceiver
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.util.DateUtil
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.NotifyCache
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ModeUtil

import service.ServiceLocator
import user.UserManager

import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import calendar.CalendarUtils

import http.HttpRequestHub

import requestext.awaitResponse

import storage.KeyValueStore

import userinfo.UserFileStore

import oms.mmc.util.DebugConfig
import oms.mmc.util.DeviceUtil

class RemindService : Service() {

    companion object {
        @JvmStatic
        fun startRemind(context: Context?, type: Boolean = false) {
            try {
                val intent = Intent(context, RemindService::class.java)
                intent.putExtra("TYPE", type)

                // On S and later a foreground start from the background can throw
                // ForegroundServiceStartNotAllowedException. It is caught here so the one-time
                // RemindWork job, tagged REMIND_WORKER_TAG, is enqueued instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    context?.let {
                        try {
                            it.startForegroundService(intent)
                        } catch (privilegedFail: ForegroundServiceStartNotAllowedException) {
                            val workRequest = OneTimeWorkRequest.Builder(RemindWork::class.java)
                                .addTag("REMIND_WORKER_TAG")
                                .build()

                            WorkManager.getInstance(it)
                                .enqueue(workRequest)
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context?.startForegroundService(intent)
                } else {
                    context?.startService(intent)
                }
            } catch (e: Exception) {
                DebugConfig.logError(e.message, e)
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives clock broadcasts only
     * while the service exists.
     */
    private val timeReceiver = PublicNotifyReceiver()

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered at runtime, which is why this
     * receiver is registered in code for the service's lifetime.
     */
    private fun registerTimeReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(timeReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            this.registerReceiver(timeReceiver, filter)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The service enters the foreground here with id 9999. onStartCommand later re-posts the same
     * id, so there is only one ongoing notification.
     */
    override fun onCreate() {
        super.onCreate()
        registerTimeReceiver()
        try {
            val notifyMsg = DateUtil.formatDate(Date())
            val notification = NotificationHelper.buildOngoingNotification(this, notifyMsg, "")
            startForeground(9999, notification)
        } catch (e: Exception) {
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        this.unregisterReceiver(timeReceiver)
    }

    /**
     * The same notification id 9999 is reused on every call, so each start replaces the ongoing
     * notification instead of adding another. Both return paths give START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val constantMsg = DateUtil.formatDate(Date())

        try {
            val notification = NotificationHelper.buildOngoingNotification(this, constantMsg, "")
            startForeground(9999, notification)
            // This re-posts id 9999 with the lunar date as the second line, replacing the
            // empty-text version just passed to startForeground.
            showCompatNotify(this, constantMsg)
        } catch (e: Exception) {
        }

        if (intent?.getBooleanExtra("TYPE", false) == true) {
            return START_STICKY
        }

        // When notifications are off, none of the reminders below run, although the ongoing
        // notification is still refreshed.
        val isShow = NotificationHelper.isNotificationOpen()
        // The order matters only for what is posted first. Each method checks its own time gate
        // and reminded flag, so calling all of them on every start is harmless.
        if (isShow) {
            notifyIfNeeded(0)
            notifyIfNeeded(1)
            notifyIfNeeded(2)
            showMorningNotify()
            showDayYunShiNotify()
            showWeekYunShiNotify()
            showLampNotify12()
            showBirthdayNotify()
            showLampNotify()
        }
        return START_STICKY
    }

    private fun showCompatNotify(context: Context, msg: String) {
        val notifyData = AlmanacCalculator.getAlmanacDataLite(context, Calendar.getInstance())
        val notification = NotificationHelper.buildOngoingNotification(context, msg, notifyData.lunarDateStr)

        val manager = NotificationManagerCompat.from(context)
        // The post happens only when notifications are enabled. The foreground notification from
        // startForeground is still in place either way.
        if (NotificationHelper.areNotificationsEnabled(context)) {
            manager.notify(9999, notification)
        }
    }

    /**
     * Ids 8 and 9 each have their own reminded flag, so on a given run either, both or neither may
     * be posted. Nothing happens before 07:00.
     */
    private fun showMorningNotify() {
        if (!NotificationHelper.isNotifyEnabledFor(8, true)) return

        if (isAfterTime(7, 0)) {
            // The last app-open time defaults to 0 when it was never saved. abs makes the day
            // count positive whichever way elapsedDays signs it.
            val lastTime = ModeUtil.getLong(this, "key_last_open_app_times", 0L)
            val days = abs(CalendarUtils.elapsedDays(lastTime))
            var isShowNotify = days > 3

            val lastOffer = NotifyCache.lastOffer
            if (lastOffer != null) {
                isShowNotify = false
            }

            // The method returns early only when the app was last opened more than 3 days ago and
            // NotifyCache holds no offer.
            if (isShowNotify) return

            if (!NotificationHelper.isFestivalReminded(8)) {
                NotificationHelper.showQifuNotification(this)
                NotificationHelper.setFestivalReminded(8)
            }
            if (!NotificationHelper.isFestivalReminded(9)) {
                NotificationHelper.showAlmanacNotification(this, AlmanacCalculator.getAlmanacData(this, Calendar.getInstance()))
                NotificationHelper.setFestivalReminded(9)
            }
        }
    }

    /**
     * After 12:30 this posts once, under reminded flag 14.
     */
    private fun showBirthdayNotify() {
        if (isAfterTime(12, 30)) {
            if (!NotificationHelper.isFestivalReminded(14)) {
                NotificationHelper.showQingfuNotification(this)
                NotificationHelper.setFestivalReminded(14)
            }
        }
    }

    /**
     * This runs only when a non-blank "key_my_lamp" value is stored, and only from 12:00 on. It
     * posts once, under flag 13.
     */
    private fun showLampNotify12() {
        val mShowTxt = KeyValueStore.getString("key_my_lamp")
        if (mShowTxt.isNullOrBlank()) return

        val cal = Calendar.getInstance()
        if (cal.get(Calendar.HOUR_OF_DAY) >= 12 && !NotificationHelper.isFestivalReminded(13)) {
            NotificationHelper.showGalmerioNotification(this)
            NotificationHelper.setFestivalReminded(13)
        }
    }

    /**
     * The flag is checked before the clock, so once id 15 is marked nothing else is done.
     * Otherwise it posts from 13:00 on.
     */
    private fun showLampNotify() {
        if (NotificationHelper.isFestivalReminded(15)) return

        val cal = Calendar.getInstance()
        if (cal.get(Calendar.HOUR_OF_DAY) >= 13) {
            NotificationHelper.showJubaopengNotification(this)
            NotificationHelper.setFestivalReminded(15)
        }
    }

    // 发送周运
    private fun showWeekYunShiNotify() {
        // This runs on Mondays only. The threshold minute is drawn again on every call from 10 to
        // 49, so the exact posting minute varies between service starts.
        if (!NotificationHelper.isNotifyEnabledFor(11, true)) return

        val cal = Calendar.getInstance()
        val minute = Random.nextInt(10, 50)
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            if (!isAfterTime(9, minute)) return
            if (!NotificationHelper.isFestivalReminded(11)) {
                // The flag is set before the coroutine starts, so a later start cannot launch a
                // second request while this one runs. It also means a failed request is not
                // retried that week.
                NotificationHelper.setFestivalReminded(11)
                GlobalScope.launch {
                    try {
                        val userInfo = UserFileStore.getUserFile()
                        // Example profiles get the click notification without a network call.
                        if (userInfo.is_example() == true) {
                            NotificationHelper.showYunshiWeekClickNotification(this@RemindService)
                        } else {
                            // A null birthday becomes an empty string before reformatting from
                            // yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss, e.g. 19900102030405 becomes
                            // 1990-01-02 03:04:05.
                            val newTime = (userInfo.getBirthday() ?: "").reformatDate("yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss")
                            val username = userInfo.getUsername()
                            val gender = userInfo.getGender().toString()
                            val calendar = Calendar.getInstance()
                            // The headers are built for the same host, method and path as the
                            // request below, so these three values must stay in step with the URL.
                            val headers = PayHeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/algorithm/v1/newyunshi")
                            val params = HttpParams()
                            params.put("name", username)
                            params.put("gender", gender)
                            params.put("birthday", newTime)
                            params.put("processTime", calendar.time.formatDate("yyyy-MM-dd 23:59:59"))
                            params.put("homePlace", "\u5317\u4eac\u5e02-\u5317\u4eac\u5e02-\u5317\u4eac\u5e02")
                            // optionalList 1 here against 0 in the daily request is the only
                            // parameter that differs between the two fetches.
                            params.put("optionalList", 1)
                            val requestParams = ApiClient.buildParams(params)
                            val request: GetRequest<String> = HttpRequestHub.get<String>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v1/newyunshi")

                            val json = awaitResponse(request, requestParams, headers, 2)
                            // The response's "data" field is an encrypted string. It is decrypted,
                            // then parsed with a TypeToken so Gson keeps the generic
                            // BaseBean<YunShiData> type.
                            val jsonObject = JsonParser().parse(json).asJsonObject
                            val body = GsonUtils.fromJson<BaseBean<YunShiData>>(StringExt.decrypt(jsonObject["data"].asString), object : TypeToken<BaseBean<YunShiData>>() {}.type)

                            // The network work runs on GlobalScope's default dispatcher, so the
                            // notification is posted back on the main thread.
                            withContext(Dispatchers.Main) {
                                NotificationHelper.showWeekYunshiNotification(this@RemindService, body?.data)
                            }
                        }
                    } catch (e: Exception) {
                        NotificationHelper.showYunshiWeekClickNotification(this@RemindService)
                    }
                }
            }
        }
    }


    private fun showDayYunShiNotify() {
        if (!NotificationHelper.isNotifyEnabledFor(10, true)) return

        // The minute is drawn from 1 to 49 on every call, so the threshold moves between starts
        // until flag 10 is set.
        val minute = Random.nextInt(1, 50)
        // 按设备号中的数字个数选择提醒时刻
        val deviceId = DeviceUtil.getDeviceId(this)
        // The hour depends on how many digits the device id has. For example, an id with 6 digits
        // gives 8:minute and one with 12 digits gives 9:minute, so devices are split into two
        // start hours.
        val time = if (countDigits(deviceId) < 10) 8 else 9
        if (!isAfterTime(time, minute)) return
        if (!NotificationHelper.isFestivalReminded(10)) {
            // As in the weekly check, the flag is set first, so a failed request is not retried
            // that day.
            NotificationHelper.setFestivalReminded(10)
            GlobalScope.launch {
                try {
                    val userInfo = UserFileStore.getUserFile()
                    if (userInfo.is_example() == true) {
                        NotificationHelper.showYunshiClickNotification(this@RemindService)
                    } else {
                        val newTime = (userInfo.getBirthday() ?: "").reformatDate("yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss")
                        val username = userInfo.getUsername()
                        val gender = userInfo.getGender().toString()
                        val calendar = Calendar.getInstance()
                        val headers = PayHeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/algorithm/v1/newyunshi")
                        val params = HttpParams()
                        params.put("name", username)
                        params.put("gender", gender)
                        params.put("birthday", newTime)
                        params.put("processTime", calendar.time.formatDate("yyyy-MM-dd 23:59:59"))
                        params.put("homePlace", "\u5317\u4eac\u5e02-\u5317\u4eac\u5e02-\u5317\u4eac\u5e02")
                        // optionalList 0 marks the daily request. The rest matches the weekly
                        // request.
                        params.put("optionalList", 0)
                        val requestParams = ApiClient.buildParams(params)
                        val request: GetRequest<String> = HttpRequestHub.get<String>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v1/newyunshi")

                        val json = awaitResponse(request, requestParams, headers, 2)
                        val jsonObject = JsonParser().parse(json).asJsonObject
                        val body = GsonUtils.fromJson<BaseBean<YunShiData>>(StringExt.decrypt(jsonObject["data"].asString), object : TypeToken<BaseBean<YunShiData>>() {}.type)

                        withContext(Dispatchers.Main) {
                            NotificationHelper.showDayYunshiNotification(this@RemindService, body?.data)
                        }
                    }
                } catch (e: Exception) {
                    // A failure at any step posts the click notification instead of the fortune
                    // content.
                    NotificationHelper.showYunshiClickNotification(this@RemindService)
                }
            }
        }

    }

    /**
     * Each character matching \d counts once, so an empty string gives 0. For example, "a1b22"
     * gives 3.
     */
    fun countDigits(str: String): Int {
        val regex = Regex("\\d")
        return regex.findAll(str).count()
    }

    /**
     * type 0, 1 or 2 picks the almanac, festival or offering reminder. Each can post a
     * notification, ring an alarm, or both, tracked by separate flags.
     */
    private fun notifyIfNeeded(type: Int) {
        if (!NotificationHelper.isNotifyEnabled(type) && !NotificationHelper.isAlarmEnabled(type)) return

        // The method stops only when both the notification flag and the alarm flag are already
        // set. If only one is set, the other can still fire below.
        if (NotificationHelper.isFestivalReminded(type) && NotificationHelper.hasAlarm(type)) {
            return
        }

        if (type == 2) {
            // updateTime is in seconds and is scaled to milliseconds. With no cached offer it
            // becomes 0. An overdue offer or a logged-out user stops the type-2 reminder.
            val lastRemindTime = NotifyCache.lastOffer?.updateTime ?: 0L
            val login = UserManager.getInstance().isLogin()
            if (CalendarUtils.isOverdue(lastRemindTime * 1000L) || !login) {
                return
            }
        }

        try {
            val repeat = NotificationHelper.getRemindRepeat(type)
            val selectTime = NotificationHelper.getRemindTime(type)
            val selectCal = Calendar.getInstance()
            selectCal.timeInMillis = selectTime
            val cal = Calendar.getInstance()
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val minute = cal.get(Calendar.MINUTE)

            var isOverdueTime = false
            // Overdue means the current hour is past the chosen hour, or it is the same hour at or
            // after the chosen minute. For a chosen time of 08:30, 08:10 is not overdue, while
            // 08:45 and 09:05 are. hour < 24 always holds.
            if (selectCal.get(Calendar.HOUR_OF_DAY) + 1 <= hour && hour < 24) { //可能的情况，大于1个小时
                isOverdueTime = true
            } else {
                if (hour == selectCal.get(Calendar.HOUR_OF_DAY) && minute >= selectCal.get(Calendar.MINUTE)) {
                    isOverdueTime = true
                }
            }


            if (repeat == 1) {
                val notifyConsiders = NotificationHelper.getWeekNotify(type)
                // Subtracting 1 maps Calendar's Sunday=1..Saturday=7 to 0..6, which is the form
                // the weekly list is checked in.
                val week = cal.get(Calendar.DAY_OF_WEEK) - 1
                if (!notifyConsiders.contains(week)) return
            }

            if (isOverdueTime) {
                // The notification needs its own enabled switch even though the early return
                // passed. That return only required the notification or the alarm to be enabled.
                if (NotificationHelper.isNotifyEnabled(type)) {
                    if (!NotificationHelper.isFestivalReminded(type)) {
                        showNotifyByType(type)
                        NotificationHelper.setFestivalReminded(type, true)
                    }
                }

                if (NotificationHelper.isAlarmEnabled(type)) {
                    if (!NotificationHelper.hasAlarm(type)) {
                        // The screen is woken before the alarm page opens. The flag is then set so
                        // the alarm fires once.
                        wakeUpScreen()
                        sendNotify(type)
                        NotificationHelper.setHasAlarm(type, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendNotify(type: Int) {
        when (type) {
            // Types 0 and 2 each open one fixed reminder. Type 1 picks one festival-style
            // reminder, described below.
            0 -> ServiceLocator.getInstance().getMainService().openHuangLiRemind(this)
            2 -> ServiceLocator.getInstance().getMainService().openGongFengRemind(this)
            1 -> {
                val aCal = AlmanacCalculator.getAlmanacData(this, Calendar.getInstance())
                val festivalsNotify = NotificationHelper.getFestivalsNotify()
                // The loop follows the user's festival list order. The first entry that matches
                // today returns, so at most one reminder opens per call.
                for (i in festivalsNotify) {
                    val festivalType = i.toInt()
                    // A solar term is present when jieqi is not -1. It is chosen only for list
                    // entry 6.
                    if (aCal.jieqi != -1) {
                        if (festivalType == 6) {
                            ServiceLocator.getInstance().getMainService().openJieQiRemind(applicationContext, aCal)
                            return
                        }
                    }
                    for (festival in aCal.festivalList) {
                        val noticeType = festival.festivalType
                        if (festivalType == noticeType) {
                            ServiceLocator.getInstance().getMainService().openFestivalRemind(this, noticeType, aCal)
                            return
                        }
                    }

                    // Entry 5 matches only on lunar day 1 or 15.
                    if ((aCal.lunarDay == 1 || aCal.lunarDay == 15) && festivalType == 5) {
                        ServiceLocator.getInstance().getMainService().openChuYiRemind(applicationContext, aCal)
                        return
                    }
                }
            }
        }
    }


    private fun showNotifyByType(type: Int) {
        // Type 1 posts the festival notification, type 0 the almanac one and type 2 the offering
        // one. Any other type posts nothing.
        val aCal = AlmanacCalculator.getAlmanacData(this, Calendar.getInstance())
        when (type) {
            0 -> NotificationHelper.showAlmanacNotification(this, aCal)
            2 -> NotificationHelper.showQifuNotification(this)
            1 -> {
                val almanacData = AlmanacCalculator.getAlmanacData(this, Calendar.getInstance())
                NotificationHelper.showFestivalNotification(this, almanacData)
            }
        }
    }


    private fun wakeUpScreen() {
        try {
            val pm = this.getSystemService(POWER_SERVICE) as PowerManager?
            val mWakeLock = pm?.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, RemindService::class.java.name)
            // The 10-second timeout releases the wake lock on its own, so no explicit release is
            // needed here.
            mWakeLock?.acquire(10 * 1000L)

            val mKeyguardManager = this.getSystemService(KEYGUARD_SERVICE) as KeyguardManager?
            val mKeyguardLock = mKeyguardManager?.newKeyguardLock("RemindService") //disable keyguard
            // The keyguard is dismissed so the alarm page is visible. Failures are only logged, so
            // the alarm still proceeds.
            mKeyguardLock?.disableKeyguard()
        } catch (e: Exception) {
            DebugConfig.logError(e.message, e)
        }

    }

    /**
     * The threshold is today at hour:minute, with seconds kept from the current time. newCal is
     * read a moment later, so the result is true from the start of that minute on. For
     * isAfterTime(9, 30), 09:29:59 gives false and 09:30:00 gives true.
     */
    fun isAfterTime(hour: Int, minute: Int): Boolean {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        val newCal = Calendar.getInstance()
        return newCal.after(cal)
    }
}
