/*
 * Declares the main module's screens and home-screen actions as an ARouter provider.
 * getMainService, getMainProvider and getHomeProvider all return it from ServiceLocator, which
 * also asks the same key for an AlmanacProvider and gets one only when the object implements that
 * interface too. The only body here is onNewsModeChanged, which passes its flag straight to
 * onTitleChange, so implementing onTitleChange covers both.
 */
package service

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import java.util.Calendar

/**
 * The main module's service ("/main/service/main"): the home screen, its tabs and the reminder
 * screens.
 */
interface MainService : IProvider {
    /**
     * Most methods accept a nullable Context or Activity, so an implementation has to handle null
     * arguments.
     */
    fun openGongFengRemind(context: Context?)
    fun openHuangLiRemind(context: Context?)
    fun openNotifySetting(context: Context?, type: Int)
    fun openFestivalRemind(context: Context?, type: Int, data: AlmanacData?)
    /**
     * Returns the screen's Activity class as Class<*>, so other modules can name that screen
     * without importing it.
     */
    fun getFestivalRemindClass(): Class<*>
    fun openChuYiRemind(context: Context?, data: AlmanacData?)
    fun getChuYiRemindClass(): Class<*>
    fun openJieQiRemind(context: Context?, data: AlmanacData?)
    fun getJieQiRemindClass(): Class<*>
    fun scheduleReminders(context: Context?)
    fun getHomeActivityClass(): Class<*>
    fun getSplashClass(): Class<*>
    fun checkAppUpdate(activity: FragmentActivity?)
    fun refreshWidget()
    fun onRemindSettingChanged(activity: Activity?, type: Int)
    fun hideBottomBar(activity: Activity?, hidden: Boolean)
    fun selectTabByDate(activity: Activity?, selectedDate: Calendar, tab: String?)
    fun selectTab(activity: Activity?, tab: String?)
    fun setTopbarDate(activity: Activity?, time: Calendar)
    fun setCurrentTime(activity: Activity?, currentTime: Calendar)
    /**
     * Returns a non-null Calendar even when activity is null, so an implementation needs a value
     * for that case; getCalendar below has the same signature.
     */
    fun getCurrentTime(activity: Activity?): Calendar
    fun getMainActivityClass(): Class<*>
    fun getNoteActivityClass(): Class<*>
    fun openHome()
    fun openCalendar(activity: Activity?, date: Calendar?)
    fun openCalendarWithTab(activity: Activity?, date: Calendar?, tabTag: String?)
    fun getCalendar(activity: Activity?): Calendar
    fun openTab(activity: Activity?, tab: String?)
    fun onTitleChange(activity: Activity?, show: Boolean)

    /** The huangli tab switched its title bar to (or from) the news style. */
    fun onNewsModeChanged(activity: Activity?, isNews: Boolean) = onTitleChange(activity, isNews)
    fun openPage(context: Context?)
    fun openRemindSetting(context: Context?, type: Int)
}
