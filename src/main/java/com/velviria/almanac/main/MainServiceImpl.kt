/*
 * Exposes the main module's screens and home-screen controls to any caller that looks the service
 * up by its ARouter path. The navigation methods either build intents themselves or hand off to
 * each reminder activity's own launcher. The home-screen methods act only when the given activity
 * is the home activity (or HomeCopyActivity, for the bottom bar) and otherwise do nothing. The
 * exception is getCurrentTime, which falls back to the present moment. The only state is the
 * application context saved by init, which openHome and openHomeTab use when no context is passed,
 * so init must run before those calls.
 */
package com.velviria.almanac.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velviria.almanac.main.home.HomeRouter
import com.velviria.almanac.main.home.HomeTabs
import com.velviria.almanac.main.ui.ChuYiRemindActivity
import com.velviria.almanac.main.ui.FestivalRemindActivity
import com.velviria.almanac.main.ui.GongFengRemindActivity
import com.velviria.almanac.main.ui.HuangLiRemindActivity
import com.velviria.almanac.main.ui.JieQiRemindActivity
import com.velviria.almanac.main.ui.NotifySettingActivity
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import service.AlmanacProvider
import service.MainService
import garrinix.FloatWindowManager
import java.util.Calendar
import update.AppUpdateHelper
import remind.ReminderHelper

@Route(path = "/main/service/main")
class MainServiceImpl : MainService, AlmanacProvider {
    /**
     * Stays null until init runs. While it is null, openHome and other context-less opens return
     * without starting anything.
     */
    private var appContext: Context? = null

    // The reminder screens the notifications open (AlmanacProvider).
    override fun getJieqiActivityClass(): Class<*> = JieQiRemindActivity::class.java

    override fun getFestivalActivityClass(): Class<*> = FestivalRemindActivity::class.java

    override fun getChuyiShiwuActivityClass(): Class<*> = ChuYiRemindActivity::class.java

    override fun getHuangliActivityClass(): Class<*> = HuangLiRemindActivity::class.java

    override fun getRemindActivityClass(): Class<*> = NotifySettingActivity::class.java

    override fun init(context: Context) {
        // Keeps the application context rather than the caller's, so the stored reference never
        // holds on to an Activity.
        appContext = context.applicationContext
    }

    override fun openGongFengRemind(context: Context?) {
        GongFengRemindActivity.start(context)
    }

    override fun openHuangLiRemind(context: Context?) {
        if (context == null) return
        val intent = Intent(context, HuangLiRemindActivity::class.java)
        // NEW_TASK is always added, so any kind of context, including a service or the
        // application, can start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    override fun openNotifySetting(context: Context?, type: Int) {
        val intent = Intent(context, NotifySettingActivity::class.java)
        intent.putExtra("TYPE", type)
        // Only non-Activity contexts need NEW_TASK, and null also passes this test. Starting from
        // an Activity keeps the screen in the caller's task.
        if (context !is Activity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    override fun openFestivalRemind(context: Context?, type: Int, data: AlmanacData?) {
        // Only the solar value of the almanac data is forwarded, and null data forwards null.
        FestivalRemindActivity.launch(context, type, data?.solar)
    }

    override fun getFestivalRemindClass(): Class<*> {
        return FestivalRemindActivity::class.java
    }

    override fun openChuYiRemind(context: Context?, data: AlmanacData?) {
        ChuYiRemindActivity.launchRemind(context, data?.solar)
    }

    override fun getChuYiRemindClass(): Class<*> {
        return ChuYiRemindActivity::class.java
    }

    override fun openJieQiRemind(context: Context?, data: AlmanacData?) {
        JieQiRemindActivity.start(context, data?.solar)
    }

    override fun getJieQiRemindClass(): Class<*> {
        return JieQiRemindActivity::class.java
    }

    override fun scheduleReminders(context: Context?) {
        // Both calls go to the same singleton, with init receiving the context before show.
        FloatWindowManager.getInstance().init(context)
        FloatWindowManager.getInstance().show()
    }

    override fun getHomeActivityClass(): Class<*> {
        return HomeActivity::class.java
    }

    override fun getSplashClass(): Class<*> {
        return SplashActivity::class.java
    }

    override fun checkAppUpdate(activity: FragmentActivity?) {
        AppUpdateHelper.checkUpdate(activity)
    }

    override fun refreshWidget() {
        ReminderHelper.refresh()
    }

    override fun onRemindSettingChanged(activity: Activity?, type: Int) {
    }

    override fun hideBottomBar(activity: Activity?, hidden: Boolean) {
        // Only HomeCopyActivity reacts; any other activity, HomeActivity included, is ignored.
        if (activity is HomeCopyActivity) {
            activity.hiddenBottomBar(hidden)
        }
    }

    override fun selectTabByDate(activity: Activity?, selectedDate: Calendar, tab: String?) {
        if (activity is HomeActivity) {
            activity.selectTab(selectedDate, tab)
        }
    }

    override fun selectTab(activity: Activity?, tab: String?) {
        if (activity is HomeActivity) {
            activity.selectTab(tab)
        }
    }

    override fun setTopbarDate(activity: Activity?, time: Calendar) {
        if (activity is HomeActivity) {
            activity.setTopbarDate(time)
        }
    }

    override fun setCurrentTime(activity: Activity?, currentTime: Calendar) {
        if (activity is HomeActivity) {
            activity.currentTime = currentTime
        }
    }

    /**
     * Callers always get a Calendar: the home screen's current time if the activity is the home
     * screen, otherwise a new Calendar for now.
     */
    override fun getCurrentTime(activity: Activity?): Calendar {
        return if (activity is HomeActivity) {
            activity.currentTime
        } else {
            Calendar.getInstance()
        }
    }

    override fun getMainActivityClass(): Class<*> {
        return HomeActivity::class.java
    }

    /**
     * The notes screen comes from the note module's route; without that module the home screen,
     * which hosts the notes tab, stands in.
     */
    override fun getNoteActivityClass(): Class<*> {
        // LogisticsCenter.completion fills in the postcard's destination class from the route
        // table and throws NoRouteFoundException when no module has registered the path.
        val postcard = ARouter.getInstance().build("/note/act/notemain")
        return try {
            LogisticsCenter.completion(postcard)
            postcard.destination
        } catch (e: NoRouteFoundException) {
            HomeActivity::class.java
        }
    }

    override fun openHome() {
        // Passes the stored application context, so openHomeTab adds NEW_TASK before starting the
        // home screen.
        openHomeTab(appContext, null, null)
    }

    override fun openPage(context: Context?) {
        openHomeTab(context, null, null)
    }

    override fun openCalendar(activity: Activity?, date: Calendar?) {
        // Fixes the tab to the calendar tab, and the date is applied only when it is non-null.
        openHomeTab(activity, HomeTabs.CALENDAR, date)
    }

    override fun openCalendarWithTab(activity: Activity?, date: Calendar?, tabTag: String?) {
        openHomeTab(activity, tabTag, date)
    }

    override fun openTab(activity: Activity?, tab: String?) {
        openHomeTab(activity, tab, null)
    }

    override fun getCalendar(activity: Activity?): Calendar {
        // Same result as getCurrentTime, including the fall back to now.
        return getCurrentTime(activity)
    }

    /**
     * The home shell has no title bar of its own (each tab draws its own), so a tab's title change
     * needs nothing from it.
     */
    override fun onTitleChange(activity: Activity?, show: Boolean) {
    }

    override fun openRemindSetting(context: Context?, type: Int) {
        // Same intent as openNotifySetting, with the type in the "TYPE" extra.
        openNotifySetting(context, type)
    }

    /**
     * On the home screen itself the tab (and date) is selected in place; from anywhere else the
     * home screen is opened on it, with the same extras AlmanacRouter sends.
     */
    private fun openHomeTab(context: Context?, tab: String?, date: Calendar?) {
        if (context is HomeActivity) {
            // With a date both the tab and the date change; without one only the tab changes. A
            // null tab is passed through as is.
            if (date != null) context.selectTab(date, tab) else context.selectTab(tab)
            return
        }
        // The passed context is preferred and the application context is the fallback. If both are
        // null the method returns before building anything.
        val intent = Intent(context ?: appContext ?: return, HomeActivity::class.java)
        tab?.let { intent.putExtra(HomeRouter.EXTRA_TAB, it) }
        // The date is sent as epoch milliseconds, not as a Calendar.
        date?.let { intent.putExtra(HomeRouter.EXTRA_DATE, it.timeInMillis) }
        // Example: openTab(null, tab) after init starts the home screen from the application
        // context, so NEW_TASK is needed here.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (context ?: appContext)?.startActivity(intent)
    }
}
