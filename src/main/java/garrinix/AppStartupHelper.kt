/*
 * Runs app startup work. start() first copies the login state and fixed app identifiers into the
 * user config, installing AlmanacPayBridge as its payment processor. It then starts the startup
 * task and a calendar task on the task executor. runStartupChecks takes the launching activity. It
 * logs notification opens, registers and starts the widget service, and starts the splash ad
 * service and the holiday data update. Last, it asks for server time so a clock warning can be
 * shown.
 */
package garrinix

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.algorithmic.HolidayApiManager
import com.velviria.almanac.main.splash.service.SplashADService
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.utils.Utils
import com.velviria.core.uit.service.UITService
import oms.mmc.util.ServerTimeUtil
import startup.StartupTask
import user.UserManager
import app.vip.VipManager
import java.util.Calendar
import kotlin.math.abs

/**
 * 应用启动时的初始化与检查
 */
object AppStartupHelper {

    /** 应用启动时调用：初始化用户配置与后台任务 */
    @JvmStatic
    fun start() {
        initUserConfig()
        initBackgroundTasks()
    }

    /** 初始化用户配置 */
    fun initUserConfig() {
        val mUserInfo = UserManager.getInstance().getUserInfo()
        val mUserCofing = userconfig.UserConfig.getInstance(Utils.getApp())

        mUserCofing.setTestMode(false)
        // With no user info, the login flag, token and every id field are reset to false or empty
        // text, so the shared config does not keep values from an earlier login.
        if (mUserInfo == null) {
            mUserCofing.setLogin(false)
            mUserCofing.setToken("")
            mUserCofing.setUserId("")
            mUserCofing.setUserCenterId("")
            mUserCofing.setHasUserInfo(false)
        } else {
            mUserCofing.saveLogin(Utils.getApp(), true, mUserInfo.userId)
            mUserCofing.setToken(UserManager.getInstance().getToken())
            mUserCofing.setUserId(mUserInfo.userId)
            mUserCofing.setUserCenterId(mUserInfo.userCenterId)
            mUserCofing.setLogin(true)
            mUserCofing.setHasUserInfo(true)
        }
        mUserCofing.setEnabled(true)
        // The VIP flag is copied at call time, so this method must run again for the config to see
        // a later value.
        mUserCofing.setVip(VipManager.isVip)
        mUserCofing.setAppName("gm_nongli")
        mUserCofing.setAppId("2020")
        mUserCofing.setProductId("10231")
        mUserCofing.setChannel("appzxcs_az_1002_hl_mrbc")
        mUserCofing.setPackageName("oms.mmc.app.almanac.copy.gm.nl")
        mUserCofing.setDeviceId(device.DeviceIdHelper.getDeviceId())
        mUserCofing.setProtocol("HTTP/1.1")
        mUserCofing.setPayProcessor(AlmanacPayBridge())
    }

    /** 初始化后台任务 */
    fun initBackgroundTasks() {
        StartupTask.execute()

        val calendar = Calendar.getInstance()
        // The task gets a Calendar holding the time when this method runs.
        val hva = task.CalendarTask(3, AlmanacApplication.getInstance(), calendar)
        executor.TaskExecutor.getInstance().execute(hva)
    }

    /**
     * 启动时的检查项。
     * 返回两个标志位，目前均为 false
     */
    fun runStartupChecks(activity: Activity): List<Boolean> {
        // Both flags start as false, and nothing below sets either to true, so the caller always
        // gets two false values.
        val result = mutableListOf(false, false)

        // 通过通知进入
        val i = activity.intent
        val bundle = i.extras
        if (bundle != null) {
            val dataext = bundle.getString("ext_data_1")
            // Only that exact extra value counts; a missing bundle or a missing extra skips the
            // analytics call.
            if (!TextUtils.isEmpty(dataext) && "tag_from_notify" == dataext) {
                analytics.Analytics.onNotifyOpen(activity)
            }
        }

        com.velviria.core.uit.service.UITService.setWidgets(
            arrayOf(
                "com.velviria.almanac.widget.AlcWidgetWeather4x3",
                "com.velviria.almanac.widget.AlcWidgetWeather4x2"
            )
        )

        com.velviria.core.uit.service.UITService.start(activity)

        launch.LaunchHelper.onLaunch(activity)

        // 启动开屏广告后台
        try {
            servicehelper.ServiceStarter.start(activity, Intent(activity, SplashADService::class.java))
        } catch (e: Exception) {
            // ignore
        }

        // 获取最新日历数据
        HolidayApiManager.update(activity, null)

        result[0] = false

        // 检测系统时间
        ServerTimeUtil.getServerTime(activity) { lastTime: Long -> showClockWarning(activity, lastTime) }

        return result
    }

    private fun showClockWarning(activity: Activity, lastTime: Long) {
        val curr = System.currentTimeMillis()
        val mTime = lastTime
        // Warns when device and server time differ by more than one hour (3,600,000 ms) in either
        // direction; for example, a clock 61 minutes fast or slow shows the toast, and 59 minutes
        // does not.
        if (abs(curr - mTime) > (60 * 60 * 1000).toLong()) {
            ToastUtil.show(activity, "请将系统时间调整至正确时间")
        }
    }
}
