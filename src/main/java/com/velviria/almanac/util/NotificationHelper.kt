/*
 * Stores notification preferences in KeyValueStore and builds and posts the app's notifications
 * for almanac, festival, fortune and blessing reminders. Most preference pairs read and write one
 * key whose suffix is a numeric id, so a null id ends up in a key ending in "null". Each show
 * method reads resources, builds an intent for an activity class obtained through ServiceLocator,
 * and passes it to one of three builders: buildNotification, buildHuangliNotification or
 * buildBroadcastNotification. It then checks areNotificationsEnabled and calls notify with a fixed
 * id. Several show methods also post a MainNotification through sendNotificationBroadcast, and
 * some write a once-only marker with setFestivalReminded after posting.
 */
package com.velviria.almanac.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.MainNotification
import com.velviria.almanac.base.bean.ModuleBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.toJson
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.receiver.NotificationClickReceiver
import service.ServiceLocator
import kotlin.random.Random
import calendar.CalendarUtils
import storage.KeyValueStore
import oms.mmc.fu.utils.DalroZaImageUtils
import oms.mmc.util.RandomUtil

/**
 * 通知管理
 */
object NotificationHelper {
    /**
     * Exposes the singleton object to Java callers as a static field, so they can write
     * NotificationHelper.instance instead of INSTANCE.
     */
    @JvmField
    val instance: NotificationHelper = this


    /** 是否有闹钟 */
    fun hasAlarm(id: Int?): Boolean {
        // Reads the millisecond stamp stored by setHasAlarm (0 when missing) and returns whatever
        // CalendarUtils.isZeroTime reports for it; nothing else is consulted.
        return CalendarUtils.isZeroTime(KeyValueStore.getLong("key_has_alarm_$id", 0))
    }

    /** 标记闹钟提醒 */
    fun setHasAlarm(id: Int?, value: Boolean) {
        // Stores a timestamp rather than a boolean: true records the current time and false
        // records 0, which is the same value as a missing key.
        KeyValueStore.put("key_has_alarm_$id", if (value) System.currentTimeMillis() else 0L)
    }

    /** 是否有提醒 */
    fun isFestivalReminded(id: Int?): Boolean {
        // Works like hasAlarm but uses its own key family. The show methods further down return
        // early when this gives true for their marker id.
        return CalendarUtils.isZeroTime(KeyValueStore.getLong("key_festival_reminded_$id", 0))
    }

    /** 标记提醒 */
    fun setFestivalReminded(id: Int?, value: Boolean = true) {
        // Defaults to true, so show methods can call setFestivalReminded(id) to stamp the current
        // time right after posting. Passing false resets the stamp to 0.
        KeyValueStore.put("key_festival_reminded_$id", if (value) System.currentTimeMillis() else 0L)
    }

    /**
     * 是否选中通知
     */
    fun isNotifyEnabled(id: Int?, default: Boolean = false): Boolean {
        // Reads the same key as isNotifyEnabledFor. The only difference is that the default here
        // is optional and false.
        return KeyValueStore.getBoolean("key_notify_$id", default)
    }

    /**
     * 是否选中通知
     */
    fun isNotifyEnabledFor(id: Int?, default: Boolean): Boolean {
        // Same key and lookup as isNotifyEnabled, except that callers must supply the default.
        return KeyValueStore.getBoolean("key_notify_$id", default)
    }

    /**
     * 设置是通知
     */
    fun setNotifyEnabled(id: Int?, value: Boolean) {
        // Written under the key that both isNotifyEnabled and isNotifyEnabledFor read.
        KeyValueStore.put("key_notify_$id", value)
    }

    /**
     * 是否有选中通知
     */
    @JvmStatic
    fun hasAnyNotifyEnabled(): Boolean {
        // Checks only ids 0 through 6 with the false default. A flag stored under any other id, or
        // under a null id, is never seen here.
        for (i in 0 until 7) {
            if (isNotifyEnabled(i)) {
                return true
            }
        }
        // The alarm switches are checked over the same 0–6 range, after all the notify flags. The
        // first true flag found from either loop ends the search.
        for (i in 0 until 7) {
            if (isAlarmEnabled(i)) {
                return true
            }
        }
        // False when none of the fourteen stored flags is true, including when none has ever been
        // written.
        return false
    }

    /**
     * 设置浮动通知
     */
    fun setFloatNotify(value: Boolean) {
        // Has no id suffix: one global switch, read back by isFloatNotifyEnabled with a false
        // default.
        KeyValueStore.put("key_notify_float", value)
    }

    /**
     * 浮动通知提醒
     */
    fun isFloatNotifyEnabled(): Boolean {
        return KeyValueStore.getBoolean("key_notify_float", false)
    }

    /**
     * 设置周重复提醒
     */
    fun setWeekNotify(id: Int?, data: List<Int>) {
        // Stored as a JSON array through the toJson extension and parsed back by getWeekNotify. An
        // empty list is stored as "[]", which parses back to an empty list rather than the
        // default.
        KeyValueStore.put("key_week_notify_$id", data.toJson())
    }

    /**
     * 获取周重复提醒
     */
    fun getWeekNotify(id: Int): List<Int> {
        // Unlike the other getters here, id is non-null, so this method cannot read a key that
        // setWeekNotify wrote with a null id.
        val json = KeyValueStore.getString("key_week_notify_$id")
        // The fallback covers all seven day indexes 0–6, so an unset or unreadable value means
        // every day repeats.
        val default = listOf(0, 1, 2, 3, 4, 5, 6)
        if (json.isNullOrBlank()) {
            return default
        }
        // Malformed JSON throws inside Gson, and the catch falls through to the default. A JSON
        // literal null makes fromJson return null, which the elvis operator also maps to the
        // default.
        try {
            val data = Gson().fromJson<List<Int>>(json, object : TypeToken<List<Int>>() {}.type)
            return data ?: default
        } catch (e: Exception) {
            /*ignore*/
        }
        return default
    }

    /**
     * 设置提醒重复天数
     */
    fun setRemindRepeat(id: Int?, value: Int) {
        // A null id is not filtered, so the value is stored under a key ending in "null".
        // getRemindRepeat returns 0 for a null id without reading that key.
        KeyValueStore.put("key_remind_repeat_$id", value)
    }

    /**
     * 获取提醒重复天数
     */
    fun getRemindRepeat(id: Int?): Int {
        // Returns 0 both for a null id and for an id that has never been set.
        return id?.let { KeyValueStore.getInt("key_remind_repeat_$it", 0) } ?: 0
    }

    /**
     * 设置提醒的时间
     */
    fun setRemindTime(id: Int?, value: Long) {
        // Unlike setRemindRepeat, a null id writes nothing.
        id?.let { KeyValueStore.put("key_remind_time_$it", value) }
    }

    /**
     * 获取提醒的时间
     */
    fun getRemindTime(id: Int?): Long {
        // Returns 0 for a null id or a missing key, so callers cannot tell "never set" from a
        // stored 0.
        return id?.let { KeyValueStore.getLong("key_remind_time_$it", 0) } ?: 0
    }

    //---------------------------------------------------------------------------------------------------
    /**
     * 显示通知框
     *
     * @param title
     * @param content
     * @param intent
     * @param iconResId
     * @return
     */
    fun buildNotification(context: Context, title: String?, content: String?, intent: Intent?, @DrawableRes iconResId: Int): Notification {
        // getChannelId also registers the channel on Android 8.0+, so the channel exists before
        // the notification that uses it is posted.
        val builder = NotificationCompat.Builder(context, getChannelId(context))
        // This overrides whatever getChannelId returned; below Android 8.0 that was an empty
        // string.
        builder.setChannelId("com.velviria.almanac")
        // The same drawable is decoded into a bitmap for the large icon and used again as the
        // small icon.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, iconResId))
        builder.setSmallIcon(iconResId)

        builder.setTicker(content)

        builder.setContentTitle(title)
        builder.setContentText(content)

        builder.setAutoCancel(true)

        // Sound, maximum priority, the call category and the full-screen intent set below together
        // ask the system to show the notification as a heads-up alert.
        builder.setDefaults(Notification.DEFAULT_SOUND)// 默认声音
        builder.setPriority(NotificationCompat.PRIORITY_MAX)// 设置可以出现在前面
        builder.setCategory(Notification.CATEGORY_CALL)// 显示在前面

        builder.setWhen(System.currentTimeMillis())
        // Activities started from a PendingIntent outside an existing task need
        // FLAG_ACTIVITY_NEW_TASK. A null intent is skipped by the safe call.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Android 12 (S) and later require each PendingIntent to declare mutability, so
        // FLAG_IMMUTABLE is used there. Older versions use FLAG_UPDATE_CURRENT, which replaces the
        // extras of a matching existing PendingIntent. The request code from RandomUtil varies
        // between calls, so intents that differ only in extras are less likely to be merged.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, RandomUtil.nextInt(1000), intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, RandomUtil.nextInt(1000), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // One PendingIntent serves both as the full-screen intent and as the tap action.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)// 公开可见
        // 锁屏可见并显示
        builder.setFullScreenIntent(pendingIntent, true)

        builder.setContentIntent(pendingIntent) // 设置通知跳转

        return builder.build()
    }

    /**
     * 显示通知框
     *
     * @param title
     * @param content
     * @param intent
     * @return
     */
    fun buildDefaultNotification(context: Context, title: String?, content: String?, intent: Intent?): Notification {
        // Delegates to buildNotification with the launcher icon. Festival reminders use it through
        // showFestivalNotification.
        return buildNotification(context, title, content, intent, R.drawable.almanac_ic_launcher)
    }

    /**
     * 取到当前版本的通知ChannelId
     *
     * @return
     */
    private fun getChannelId(context: Context): String {
        // Called by every builder except buildOngoingNotification. Creating the channel on every
        // build is harmless, because the system keeps an existing channel's importance and user
        // settings and only updates its name and description.
        return createChannel(context, "com.velviria.almanac")
    }

    /**
     * Returns the given id on Android 8.0+ after registering the channel, and an empty string on
     * older versions, where channels do not exist.
     */
    private fun createChannel(context: Context, channelId: String): String {
        var cid = channelId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = cid
            val name: CharSequence = "shunli"
            // IMPORTANCE_HIGH is the channel-level counterpart of the PRIORITY_MAX set on each
            // builder. From Android 8.0 onward the channel importance is what takes effect.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(id, name, importance)
            mChannel.setShowBadge(true)
            mChannel.shouldVibrate()
            mChannel.enableLights(true)
            mChannel.setBypassDnd(true)
            mChannel.description = ""
            mChannel.enableVibration(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        } else {
            cid = ""
        }
        return cid
    }

    /**
     * 打开通知
     */
    fun setNotificationOpen(isOpen: Boolean) {
        KeyValueStore.put("key_open_notification", isOpen)
    }

    /**
     * 是否打开通知
     */
    fun isNotificationOpen(): Boolean {
        // Defaults to true, so the master switch counts as on until setNotificationOpen(false) is
        // called. The show methods in this object do not read it.
        return KeyValueStore.getBoolean("key_open_notification", true)
    }

    /**
     * 是否打开通知权限
     *
     * @return
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        // Every show method calls this after building its notification and returns before notify
        // when it is false. The bitmap decode and channel creation therefore still happen when
        // notifications are off.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.areNotificationsEnabled()
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * 获取设置
     */
    fun getFestivalsSort(): List<Int> {
        // Holds the display order of festival types, stored as a JSON array. It falls back to the
        // default when the value is blank, malformed or null, the same way getWeekNotify does.
        val jsonSort = KeyValueStore.getString("key_festivals_sort")
        // The default contains seven type codes. showFestivalNotification treats 6 as the
        // solar-term entry and 5 as the lunar 1st/15th entry.
        val default = listOf(5, 6, 2, 3, 4, 1, 0)
        if (jsonSort.isNullOrBlank()) {
            return default
        }
        try {
            val data = Gson().fromJson<List<Int>>(jsonSort, object : TypeToken<List<Int>>() {}.type)
            return data ?: default
        } catch (e: Exception) {
            /*ignore*/
        }
        return default
    }

    /**
     * set设置
     */
    fun setFestivalsSort(values: List<Int>) {
        KeyValueStore.put("key_festivals_sort", values.toJson())
    }

    /**
     * get通知设置
     */
    fun getFestivalsNotify(): List<Int> {
        // Holds the festival types the user wants reminders for. showFestivalNotification walks
        // this list in order, so earlier entries take precedence.
        val jsonSort = KeyValueStore.getString("key_festivals_notify")
        // Same leading order as the sort default, but without types 1 and 0, so those types are
        // not reminded until the user saves a list containing them.
        val default = listOf(5, 6, 2, 3, 4)
        if (jsonSort.isNullOrBlank()) {
            return default
        }
        try {
            val data = Gson().fromJson<List<Int>>(jsonSort, object : TypeToken<List<Int>>() {}.type)
            return data ?: default
        } catch (e: Exception) {
            /*ignore*/
        }
        return default
    }

    /**
     * set通知设置
     */
    fun setFestivalsNotify(values: List<Int>) {
        KeyValueStore.put("key_festivals_notify", values.toJson())
    }

    /**
     * 显示节假日提醒通知
     */
    fun showFestivalNotification(context: Context, data: AlmanacData) {
        // Chooses at most one reminder text for the day and posts it under id 1002.
        val notifyFestivals = getFestivalsNotify()

        var content: String? = null
        val intent = Intent()
        // The label lets any match leave both loops at once. The first match in this nested order
        // wins.
        name@ for (jt in notifyFestivals) {
            // Every check sits inside the festival loop. When data.festivalList is empty, no
            // branch runs, content stays null and nothing is posted, even on a solar term or on
            // lunar day 1 or 15.
            for (f in data.festivalList) {
                // Does not depend on jt or f: when the day has a solar term and type 6 is in the
                // list, the first inner iteration picks it, ahead of every festival.
                if (data.jieqi != -1 && notifyFestivals.contains(6)) {
                    content = data.jieQiName
                    intent.setClass(context, ServiceLocator.getInstance().getAlmanacProvider().getJieqiActivityClass())
                    break@name
                }
                // Example: with the default list [5,6,2,3,4], no solar term, lunar day 15 and one
                // festival of type 2, the first outer pass (jt=5) does not match type 2. The
                // branch below then picks "今日十五", so the type-2 festival is never shown.
                if (jt == f.festivalType) {
                    content = f.name
                    intent.setClass(context, ServiceLocator.getInstance().getAlmanacProvider().getFestivalActivityClass())
                    intent.putExtra("TYPE", f.festivalType)
                    break@name
                }
                // Only jt == 5 selects the lunar 1st/15th text, so this branch fires only when 5
                // is in the notify list.
                if (data.lunarDay == 1 || data.lunarDay == 15) {
                    if (jt == 5) {
                        content = if (data.lunarDay == 1) "今日初一" else "今日十五"
                        intent.setClass(context, ServiceLocator.getInstance().getAlmanacProvider().getChuyiShiwuActivityClass())
                        break@name
                    }
                }
            }
        }
        // Nothing matched, or the matched name was blank, so no notification is built.
        if (content.isNullOrBlank()) {
            return
        }
        // These extras are added after the loop, so every target activity, whether solar term,
        // festival or 1st/15th, receives the solar date and the FROM=1 marker.
        intent.putExtra("Data", data.solar)
        intent.putExtra("FROM", 1)
        val title = context.resources.getString(R.string.app_notify_festival)
        // The lunar month and day strings are joined directly, then a space and the chosen text;
        // for example a month string, a day string, then " 今日初一".
        val notification = buildDefaultNotification(context, title, "${data.lunarMonthStr}${data.lunarDayStr} $content", intent)
        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Uses a fixed id, so a later festival reminder replaces the earlier one instead of
        // stacking.
        manager.notify(1002, notification)
    }

    /**
     * 显示黄历通知
     */
    fun showAlmanacNotification(context: Context, data: AlmanacData) {
        // The text is the lunar date string and the Chinese weekday string, separated by a space.
        val content = data.lunarDateStr + " " + data.weekCNStr
        // Uses the dedicated builder, which supplies its own intent for the almanac activity.
        val notification = buildHuangliNotification(context, context.resources.getString(R.string.app_notify_huangli), content)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Fixed id 1001, so each day's almanac notification replaces the previous one.
        manager.notify(1001, notification)
    }

    /**
     * 显示今日运势通知
     */
    fun showDayYunshiNotification(context: Context, data: YunShiData?) {
        // A null result posts nothing. Null fields further down fall through the safe-call chains,
        // and the content then becomes "".
        if (data == null) return
        // The format string receives the overall (Zonghe) score as text and the day's tag. Either
        // may be null, in which case the format receives null.
        val title = context.resources.getString(R.string.app_notify_day_yunshi, data.today?.getScore(YunShiData.ScoreType.Zonghe)?.score?.toString(), data.today?.tag)
        // Shows the analysis of the first tip only. A missing today, a null tips list or a null
        // analysis all give an empty content string.
        val content = data.today?.tips?.get(0)?.analysis ?: ""

        val intent = Intent(context, ServiceLocator.getInstance().getFateProvider().getYunshiActivityClass())
        intent.putExtra("FROM", 1)
        val notification = buildNotification(context, title, content, intent, R.drawable.base_icon_yunshi)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        manager.notify(1005, notification)
    }

    /**
     * 显示运势通知—打开运势
     */
    fun showYunshiClickNotification(context: Context) {
        val titles = context.resources.getStringArray(R.array.yunshi_notify_titles)
        // Picks a random title. Random.nextInt(0, size) throws when the bound is not above 0, so
        // the array must not be empty.
        val title = titles[Random.nextInt(0, titles.size)]

        val content = context.resources.getString(R.string.app_notify_yunshi_click)
        val intent = Intent(context, ServiceLocator.getInstance().getFateProvider().getYunshiActivityClass())
        intent.putExtra("FROM", 1)
        // INDEX 0 here and INDEX 1 in the weekly methods are the only difference between the
        // intents these methods send to the same fortune activity.
        intent.putExtra("INDEX", 0)
        val notification = buildNotification(context, title, content, intent, R.drawable.base_icon_yunshi)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Shares id 1005 with showDayYunshiNotification, so whichever posts later replaces the
        // other.
        manager.notify(1005, notification)
    }

    /**
     * 显示本周运势通知
     */
    fun showWeekYunshiNotification(context: Context, data: YunShiData?) {
        if (data == null) return
        val title: String = context.resources.getString(R.string.app_notify_week_yunshi, data.week?.tag)
        // Uses the first comment of the weekly overall figures, or an empty string if any link in
        // the chain is null.
        val content: String = data.week?.getFigures(YunShiData.ScoreType.Zonghe)?.comment?.get(0) ?: ""

        val intent = Intent(context, ServiceLocator.getInstance().getFateProvider().getYunshiActivityClass())
        intent.putExtra("FROM", 1)
        intent.putExtra("INDEX", 1)
        val notification = buildNotification(context, title, content, intent, R.drawable.base_icon_yunshi)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Id 1006 is shared with showYunshiWeekClickNotification.
        manager.notify(1006, notification)

        // The in-app broadcast is sent only after notify, so it is also skipped when notifications
        // are disabled.
        val notify = MainNotification(R.drawable.base_icon_yunshi, title, content, ModuleBean("fate", ""))
        sendNotificationBroadcast(context, notify)
    }

    /**
     * 显示通知框
     *
     * @param context
     */
    fun showYunshiWeekClickNotification(context: Context) {
        // Has the same non-empty requirement on its title array as showYunshiClickNotification.
        val titles = context.resources.getStringArray(R.array.yunshi_week_notify_titles)
        val title = titles[Random.nextInt(0, titles.size)]
        val content = context.resources.getString(R.string.app_notify_yunshi_click)
        val fateClass = ServiceLocator.getInstance().getFateProvider().getYunshiActivityClass()
        val intent = Intent(context, fateClass)
        intent.putExtra("FROM", 1)
        intent.putExtra("INDEX", 1)
        val notification = buildNotification(context, title, content, intent, R.drawable.base_icon_yunshi)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        manager.notify(1006, notification)

        val notify = MainNotification(R.drawable.base_icon_yunshi, title, content, ModuleBean("fate", ""))
        sendNotificationBroadcast(context, notify)
    }

    /**
     * 显示祈福通知
     *
     * @param context
     */
    fun showQifuNotification(context: Context) {
        // Reads updateTime from NotifyCache without scaling it. showQifutaiNotification multiplies
        // the same field by 1000 before using it.
        val lastOffer = NotifyCache.getLastOffer()
        val lastUpdate = lastOffer?.updateTime ?: 0L
        // Returns before any lunar check whenever CalendarUtils.isZeroTime accepts the value,
        // which includes the 0 used when there is no record.
        if (CalendarUtils.isZeroTime(lastUpdate)) {
            return
        }

        val lunar = Lunar.getInstance()
        // Posts only on lunar day 1 or 15 of the date Lunar.getInstance() reports. On other days
        // the method ends silently.
        if (lunar.lunarDay == 1 || lunar.lunarDay == 15) {
            val title = context.resources.getString(R.string.app_notify_qifu)
            // Day 1 selects the chuyi text, and day 15, the only other value that can reach this
            // point, selects the shiwu text.
            val contentResId = if (lunar.lunarDay == 1) {
                R.string.app_notify_qifu_chuyi
            } else {
                R.string.app_notify_qifu_shiwu
            }
            val content = context.resources.getString(contentResId)

            val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getBuddhaClass())
            intent.putExtra("FROM", 1)
            val notification = buildNotification(context, title, content, intent, R.drawable.alc_small_icon)

            val manager = NotificationManagerCompat.from(context)
            if (!areNotificationsEnabled(context)) return
            // Id 1004 is shared with showQifutaiNotification, so the two replace each other.
            manager.notify(1004, notification)
        }
    }

    /**
     * 判断当前是否显示闹钟
     */
    fun isAlarmEnabled(id: Int?): Boolean {
        // Separate from the notify flags under key_notify_. hasAnyNotifyEnabled scans both
        // families for ids 0–6.
        return KeyValueStore.getBoolean("key_alarm_$id", false)
    }

    /**
     * 设置闹钟
     *
     * @param isOpen
     */
    fun setAlarmEnabled(id: Int?, isOpen: Boolean) {
        KeyValueStore.put("key_alarm_$id", isOpen)
    }

    /**
     * 跳转到android系统的"通知与状态栏"设置页
     *
     * @param context
     * @return
     */
    fun openNotificationSettings(context: Context?) {
        // A single Intent is reused: the catch block changes its action and data, but the extras
        // set in the try block stay on it.
        val intent = Intent()
        try {
            // Both branches use the same action. Android 8.0+ reads the package from the platform
            // extra; older builds read the legacy app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // android 8.0引导
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
            } else { // android 8.0以下
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context?.packageName)
                intent.putExtra("app_uid", context?.applicationInfo?.uid)
            }
            // With a null context every safe call here does nothing, so no activity starts and no
            // exception reaches the catch block.
            context?.startActivity(intent)
        } catch (e: Exception) {
            // 抛出异常就直接打开设置页面
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // Falls back to the app details screen for this package when the notification settings
            // screen could not be started.
            intent.data = Uri.fromParts("package", context?.packageName, null)
            context?.startActivity(intent)
        }
    }

    /**
     * Same builder settings as buildNotification, but the icon is fixed and it builds its own
     * non-null intent for the almanac activity, with FROM=1.
     */
    fun buildHuangliNotification(context: Context, title: String?, content: String?): Notification {
        val builder = NotificationCompat.Builder(context, getChannelId(context))
        builder.setChannelId("com.velviria.almanac")
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.almanac_ic_launcher))
        builder.setSmallIcon(R.drawable.almanac_ic_launcher)

        builder.setTicker(content)

        builder.setContentTitle(title)
        builder.setContentText(content)

        builder.setAutoCancel(true)

        builder.setDefaults(Notification.DEFAULT_SOUND)// 默认声音
        builder.setPriority(NotificationCompat.PRIORITY_MAX)// 设置可以出现在前面
        builder.setCategory(Notification.CATEGORY_CALL)// 显示在前面

        builder.setWhen(System.currentTimeMillis())

        val intent = Intent(context, ServiceLocator.getInstance().getAlmanacProvider().getHuangliActivityClass())
        intent.putExtra("FROM", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Uses the same mutability choice and varying request code as buildNotification.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, RandomUtil.nextInt(1000), intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, RandomUtil.nextInt(1000), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)// 公开可见
        // 锁屏可见并显示
        builder.setFullScreenIntent(pendingIntent, true)

        builder.setContentIntent(pendingIntent) // 设置通知跳转

        return builder.build()
    }

    /**
     * 显示点灯提醒通知—添加灯油
     */
    fun showGalmerioOilNotification(context: Context, lampName: String, day: Int) {
        // Title and content are filled from the lamp name and the day count the caller passes in.
        // This method has no once-only marker and can post repeatedly.
        val title = context.resources.getString(R.string.app_notify_gongqing, lampName)
        val content = context.resources.getString(R.string.app_notify_galmerio_add_oil, day)
        val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getGalmeRioMainClass())
        // tabPosition 1 is passed to the lamp activity together with FROM=1.
        intent.putExtra("tabPosition", 1)
        intent.putExtra("FROM", 1)
        val notification = buildNotification(context, title, content, intent, R.drawable.base_icon_galmerio)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Id 1012 is used only by this method.
        manager.notify(1012, notification)
    }

    /**
     * 显示点灯提醒通知—点灯
     */
    fun showGalmerioNotification(context: Context) {
        val id = 13
        // Gated on marker 13. The marker is written only after a successful notify, so if
        // notifications are disabled the next call tries again.
        if (isFestivalReminded(id)) return
        val title = context.resources.getString(R.string.app_notify_diandeng)
        val content = context.resources.getString(R.string.app_notify_diandeng_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getGalmeRioMainClass())
        intent.putExtra("FROM", 1)
        // The same "30" is sent as the module value in the broadcast below, so both entry points
        // open the lamp screen with the same data.
        intent.putExtra("data", "30")
        val icon = R.drawable.base_icon_galmerio
        val notification = buildNotification(context, title, content, intent, icon)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        manager.notify(1008, notification)
        setFestivalReminded(id)

        // Posts the same icon, title and text as an in-app MainNotification tagged galmerio.
        sendNotificationBroadcast(context, MainNotification(icon, title, content, ModuleBean("galmerio", "30")))
    }

    /**
     * 显示清符提醒通知
     */
    fun showQingfuNotification(context: Context) {
        val id = 14
        // Gated on marker 14, which is stamped only after posting, the same as the lamp reminder.
        if (isFestivalReminded(id)) return
        val title = context.resources.getString(R.string.app_notify_qingfu)
        val content = context.resources.getString(R.string.app_notify_qingfu_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getFyDalroZaClass())
        // The DalroZa object obtained for 6 supplies the type and id extras. The broadcast below
        // also refers to it as module value "6".
        val fu = DalroZaImageUtils.getDalroZa(6)
        intent.putExtra("ext_data", fu.type)
        intent.putExtra("ext_data_1", fu.id)
        intent.putExtra("ext_data_2", 0)
        intent.putExtra("ext_flag", 0)
        val icon = R.drawable.base_icon_dalroza
        // Uses the broadcast builder, so a tap goes to NotificationClickReceiver tagged DALROZA
        // instead of starting the activity directly.
        val notification = buildBroadcastNotification(context, title, content, intent, icon, ReceiverType.DALROZA)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Id 1009 is shared with showDalrozaNotification.
        manager.notify(1009, notification)
        setFestivalReminded(id)

        sendNotificationBroadcast(context, MainNotification(icon, title, content, ModuleBean("dalroza", "6")))
    }

    /**
     * 显示聚宝盆通知
     */
    fun showJubaopengNotification(context: Context) {
        val id = 15
        // Marker 15 gates this reminder the same way markers 13 and 14 gate theirs.
        if (isFestivalReminded(id)) return
        val title = context.resources.getString(R.string.app_notify_jubaopeng)
        val content = context.resources.getString(R.string.app_notify_jubaopeng_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getCbgChoiceClass())
        intent.putExtra("ext_data_8", 1)
        intent.putExtra("FROM", 1)
        val icon = R.drawable.base_icon_cbg
        // Tapping sends a broadcast to NotificationClickReceiver tagged CBG, which carries the
        // choice-screen intent.
        val notification = buildBroadcastNotification(context, title, content, intent, icon, ReceiverType.CBG)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Id 1010 is shared with showCangbaogeNotification.
        manager.notify(1010, notification)
        setFestivalReminded(id)
        sendNotificationBroadcast(context, MainNotification(icon, title, content, ModuleBean("cangbaoge", "1")))
    }

    /**
     * 请财神显示通知框
     *
     * @param context
     */
    fun showCaishenNotification(context: Context) {
        val id = 16
        // Marker 16 limits this reminder the same way as the other marked reminders.
        if (isFestivalReminded(id)) return
        val title = context.resources.getString(R.string.app_notify_caishen)
        val content = context.resources.getString(R.string.app_notify_caishen_desc)
        // The activity class comes from a separate caishen provider rather than the QiFu provider.
        val classz = ServiceLocator.getInstance().getCaishenProvider().getDetailActivityClass()
        val intent = Intent(context, classz)
        intent.putExtra("FROM", 1)
        val icon = R.drawable.base_icon_yingcaishen
        val notification = buildNotification(context, title, content, intent, icon)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Id 1011 is used only by this method.
        manager.notify(1011, notification)
        setFestivalReminded(id)

        sendNotificationBroadcast(context, MainNotification(icon, title, content, ModuleBean("yingcaishen", "")))
    }

    /**
     * 显示灵签提醒
     */
    fun showLingqianNotification(context: Context) {
        val id = 18
        // The gate reads marker 18, and the write below uses the same marker.
        if (isFestivalReminded(id)) return
        val title = context.resources.getString(R.string.app_notify_lingqian)
        val content = context.resources.getString(R.string.app_notify_lingqian_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getLingqianProvider().getLingqianActivityClass())
        intent.putExtra("FROM", 1)
        val icon = R.drawable.alc_home_qiandao
        val notification = buildNotification(context, title, content, intent, icon)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Id 1013 is used only by this method. The marker is written only if posting went ahead.
        manager.notify(1013, notification)
        setFestivalReminded(id)

        sendNotificationBroadcast(context, MainNotification(icon, title, content, ModuleBean("lingqian", "")))
    }


    /**
     * 显示祈福台提醒弹框
     */
    fun showQifutaiNotification(context: Context) {
        val lastOffer = NotifyCache.getLastOffer()
        // updateTime is multiplied by 1000 before being passed to calendarFromMillis. A missing
        // record gives 0, which then goes to the isZeroTime gate.
        val lastUpdate = (lastOffer?.updateTime ?: 0L) * 1000L
        if (CalendarUtils.isZeroTime(lastUpdate)) {
            return
        }

        val last = calendarFromMillis(lastUpdate)
        // Takes the absolute day distance from CalendarUtils.daysFromNow and subtracts one, so a
        // distance of 0 gives -1.
        val dis = Math.abs(CalendarUtils.daysFromNow(last)) - 1
        // Records more than 30 days away (after subtracting one) post nothing.
        if (dis > 30) return

        val title = context.resources.getString(R.string.app_notify_qifu)
        // Example: a distance of 5 gives dis 4 and the days text with 4. A distance of 12 gives
        // dis 11 and the many-days text. A distance of 0–3 gives dis -1 to 2 and the plain tip.
        val content = if (dis in 3..7) {
            context.resources.getString(R.string.app_notify_qifu_days, dis)
        } else if (dis > 7) {
            context.resources.getString(R.string.app_notify_qifu_many_days)
        } else {
            context.resources.getString(R.string.app_notify_qifu_tip)
        }

        val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getBuddhaClass())
        intent.putExtra("FROM", 1)
        val icon = R.drawable.alc_small_icon
        val notification = buildNotification(context, title, content, intent, icon)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Id 1004 is shared with showQifuNotification.
        manager.notify(1004, notification)

        sendNotificationBroadcast(context, MainNotification(icon, title, content, ModuleBean("qifutai", "")))
    }

    /**
     * 显示灵符提醒通知
     */
    fun showDalrozaNotification(context: Context, fuName: String, day: Int) {
        // Title and content come from the caller's charm name and day count. No once-only marker
        // is used, so every call posts.
        val title = context.resources.getString(R.string.app_notify_gongqing, fuName)
        val content = context.resources.getString(R.string.app_notify_fu_expire, day)
        val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getMyDalroZaClass())
        intent.putExtra("isComeFromDaDe", true)
        intent.putExtra("FROM", 1)
        // Goes through the broadcast receiver tagged DALROZA, the same route as
        // showQingfuNotification.
        val notification = buildBroadcastNotification(context, title, content, intent, R.drawable.base_icon_dalroza, ReceiverType.DALROZA)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Posting here replaces a visible notification from showQingfuNotification, because both
        // use id 1009.
        manager.notify(1009, notification)
    }

    /**
     * 显示藏宝阁提醒通知
     */
    fun showCangbaogeNotification(context: Context, name: String, day: Int) {
        val title = context.resources.getString(R.string.app_notify_gongqing, name)
        val content = context.resources.getString(R.string.app_notify_cbg_expire, day)
        val intent = Intent(context, ServiceLocator.getInstance().getQiFuProvider().getCbgMyGoodsClass())
        intent.putExtra("FROM", 1)
        // Goes through the broadcast receiver tagged CBG, the same route as
        // showJubaopengNotification.
        val notification = buildBroadcastNotification(context, title, content, intent, R.drawable.base_icon_cbg, ReceiverType.CBG)

        val manager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) return
        // Shares id 1010 with showJubaopengNotification.
        manager.notify(1010, notification)
    }

    /**
     * 显示通知框
     *
     * @param title
     * @param content
     * @param intent
     * @param iconResId
     * @return
     */
    private fun buildBroadcastNotification(context: Context, title: String, content: String, intent: Intent?, @DrawableRes iconResId: Int, type: String): Notification {
        // Same appearance settings as buildNotification. Only the tap target differs: a broadcast
        // instead of an activity launch.
        val builder = NotificationCompat.Builder(context, getChannelId(context))
        builder.setChannelId("com.velviria.almanac")
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, iconResId))
        builder.setSmallIcon(iconResId)

        builder.setTicker(content)

        builder.setContentTitle(title)
        builder.setContentText(content)

        builder.setAutoCancel(true)

        builder.setDefaults(Notification.DEFAULT_SOUND)// 默认声音
        builder.setPriority(NotificationCompat.PRIORITY_MAX)// 设置可以出现在前面
        builder.setCategory(Notification.CATEGORY_CALL)// 显示在前面

        builder.setWhen(System.currentTimeMillis())

        // The flag is set on the wrapped intent, which is not itself launched here but carried as
        // an extra.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The broadcast intent names NotificationClickReceiver explicitly and carries the real
        // target under realIntent and the ReceiverType value under TYPE.
        val pendingIntent = Intent()
        pendingIntent.setClass(context, NotificationClickReceiver::class.java)
        pendingIntent.putExtra("realIntent", intent)
        pendingIntent.putExtra("TYPE", type)
        // getBroadcast uses the same mutability rule and varying request code as the activity
        // builders.
        val pending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, RandomUtil.nextInt(1000), pendingIntent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getBroadcast(context, RandomUtil.nextInt(1000), pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)// 公开可见
        // 锁屏可见并显示
        builder.setFullScreenIntent(pending, true)

        // The same broadcast PendingIntent is also the full-screen intent set above.
        builder.setContentIntent(pending) // 设置通知跳转

        return builder.build()
    }

    //---------------------------------------------------------------------------------------------------
    // 始终在让通知存在的框ongoing
    fun buildOngoingNotification(context: Context, title: String, content: String): Notification {
        // Registers a separate "Remind" channel with lights and vibration turned off. Any
        // exception is printed and building continues, so a channel failure does not stop the
        // notification from being built.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationChannel("Remind", "remind", NotificationManager.IMPORTANCE_HIGH)
                channel.enableLights(false)
                channel.vibrationPattern = longArrayOf(0)
                channel.canBypassDnd()
                channel.enableLights(false)
                channel.setBypassDnd(true)
                channel.description = ""
                channel.enableVibration(false)
                manager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The builder names the "Remind" channel directly instead of going through getChannelId.
        val builder = NotificationCompat.Builder(context, "Remind")
        builder.setChannelId("Remind")
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.almanac_ic_launcher))
        builder.setSmallIcon(R.drawable.almanac_ic_launcher)

        builder.setTicker(content)

        builder.setContentTitle(title)
        builder.setContentText(content)

        // Not auto-cancelled and marked ongoing, so the user cannot dismiss it by tapping or
        // swiping.
        builder.setAutoCancel(false)
        builder.setSound(null) // 声音
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT // 优先级
        builder.setOngoing(true)
        builder.setVibrate(longArrayOf(0))
        builder.setWhen(System.currentTimeMillis())
        // The silent sound, zero vibration pattern and alert-once setting make updates to this
        // notification quiet.
        builder.setOnlyAlertOnce(true) // 只在notification第一次显示的时候震动，显示其他的时候不震

        // The tap opens the remind activity. Unlike the other builders, no full-screen intent is
        // set.
        val intent_remind = Intent(context, ServiceLocator.getInstance().getAlmanacProvider().getRemindActivityClass())
        intent_remind.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        builder.setContentIntent(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, RandomUtil.nextInt(1000), intent_remind, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, RandomUtil.nextInt(1000), intent_remind, PendingIntent.FLAG_UPDATE_CURRENT)
        })
        // Returns the notification without posting it; the caller decides how and under which id
        // to show it.
        return builder.build()
    }

    /** 类型 */
    private object ReceiverType {
        /**
         * These strings are sent as the TYPE extra of the broadcast that
         * buildBroadcastNotification wraps.
         */
        const val CBG = "cangbaoge"
        const val DALROZA = "dalroza"
    }

    /**
     * 发送通知广播
     */
    private fun sendNotificationBroadcast(context: Context, notification: MainNotification) {
        // Sends an implicit broadcast with this action string. No package or component is set, so
        // any receiver registered for the action can get it.
        val intent = Intent("com.velviria.almanac.notification")
        // The MainNotification travels under the same "Data" key that showFestivalNotification
        // uses for its solar date.
        intent.putExtra("Data", notification)
        context.sendBroadcast(intent)
    }
}
