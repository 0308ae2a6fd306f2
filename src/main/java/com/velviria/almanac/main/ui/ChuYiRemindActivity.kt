/*
 * Reminder screen for type 1. It opens from a Calendar extra, computes that day's almanac data and
 * shows the lunar year, month and day with a rolling animation. A switch controls the
 * floating-window reminder: its setting is stored through NotificationHelper, and turning it on
 * goes through the base setFloatWindow permission flow. onResume brings the switch back in line
 * with the actual permission. The stored voice decides whether the screen starts playing,
 * vibrating or silent, and each action button opens another screen and then finishes this one.
 */
package com.velviria.almanac.main.ui

import android.content.Context
import android.content.Intent
import android.view.View
import garrinix.FloatWindowManager
import garrinix.NotifyVoiceStore
import analytics.Analytics
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.main.R
import com.velviria.almanac.main.data.NotifyVoice
import com.velviria.almanac.main.databinding.MainActivityChuyiRemindBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.FloatPermissionUtil
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.AlmanacTextHelper
import service.ServiceLocator
import app.router.CalendarNavigator
import oms.mmc.permissionshelper.PermissionsUtils
import module.router.ModuleRouter
import java.util.Calendar

class ChuYiRemindActivity : BaseRemindActivity<MainActivityChuyiRemindBinding>() {

    private var permissionUtils: PermissionsUtils? = null

    private var almanacData: AlmanacData? = null

    override fun initViews() {
        permissionUtils = PermissionsUtils().attachTo(this)
        // A missing or null extra falls back to the current time, for example when launchRemind
        // was given a null calendar.
        val schedule = intent.getSerializableExtra("Data") as Calendar? ?: Calendar.getInstance()
        almanacData = AlmanacCalculator.getAlmanacData(this, schedule)
        FloatWindowManager.getInstance().bindContext(this)
        viewBinding.ivClose.setOnClickListener { onBackPressed() }
        // 悬浮窗
        viewBinding.swFloat.isChecked = if (FloatPermissionUtil.hasPermission(this, false)) {
            NotificationHelper.isFloatNotifyEnabled()
        } else false
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setFloatNotify(isChecked)
            // 开启关闭悬浮窗
            if (isChecked) {
                Analytics.onEvent(this, "Remind_float")
                // 设置悬浮窗权限
                setFloatWindow(viewBinding.llFloat)
            } else {
                FloatWindowManager.getInstance().closeFloatWindow()
                showToolTip(viewBinding.llFloat)
            }
        }
        // 开启声音
        val notifyVoice: NotifyVoice? = NotifyVoiceStore.getVoice(this, type)
        // A null voice falls into the else branch and turns sound on. An id of -1 stops sound and
        // vibrates for 300 ms, and -2 only stops sound.
        when (notifyVoice?.id) {
            -2 -> {
                isVoiceOpen = false
                switchVoice(false)
            }

            -1 -> {
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.vibrate(this, 300L)
            }

            else -> {
                isVoiceOpen = true
                switchVoice(true)
            }
        }
        // 没有开启悬浮窗
        if (!viewBinding.swFloat.isChecked) {
            showToolTip(viewBinding.llFloat)
        }
        viewBinding.tvWNL.text = getString(R.string.main_qifu_shangxiang)
        viewBinding.tvYunShi.text = getString(R.string.main_qifu_diandeng)
        viewBinding.tvWNL.setOnClickListener {
            ModuleRouter.openGodDetail(this)
            finish()
        }
        viewBinding.tvYunShi.setOnClickListener {
            ModuleRouter.openLamp(this, "")
            finish()
        }
        viewBinding.btnBegin.setOnClickListener {
            CalendarNavigator.startMainWithTab(this, "key_almanac_fragment")
            finish()
        }
        initData()
    }

    /**
     * The text fields are filled only when almanac data was computed, and tvFestival shows the
     * same lunar day string as tvLunarDay. The roll animation starts either way, with a 1000 ms
     * duration and 500 ms passed to startRoll.
     */
    private fun initData() {
        almanacData?.let {
            viewBinding.tvYear.text = it.lunarYear.toString()
            viewBinding.tvLunarMonth.text = it.lunarMonthStr
            viewBinding.tvLunarDay.text = it.lunarDayStr.toString()
            viewBinding.tvLunarYear.text =
                AlmanacTextHelper.replaceHashWithSpace(it.cyclicalYearStr) + "年"
            viewBinding.tvFestival.text = it.lunarDayStr.toString()
        }
        viewBinding.rollView.setDuration(1000L)
        viewBinding.rollView.startRoll(500L)
    }

    /**
     * 切换声音
     * @param open 是否开启声音
     */
    private fun switchVoice(open: Boolean) {
        if (open) {
            // 开启声音
            playMusic()
        } else {
            // 关闭声音
            stopMusic()
        }
    }

    override val type: Int
        get() = 1

    override fun onResume() {
        super.onResume()
        // Setting isChecked fires the listener when the state changes. Turning the switch on here
        // therefore also saves the option and runs setFloatWindow, which now shows the float
        // window because permission is granted.
        if (FloatPermissionUtil.hasPermission(this, false)) {
            // 开启了悬浮窗权限
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            viewBinding.llFloat.visibility = View.GONE
        } else {
            // The saved option is read before the switch is unchecked, because the listener then
            // stores false, closes the window and shows the tooltip. Writing the option back keeps
            // the user's choice for when permission is granted.
            val isFloatNotify = NotificationHelper.isFloatNotifyEnabled()
            viewBinding.swFloat.isChecked = false
            NotificationHelper.setFloatNotify(isFloatNotify)
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * 启动提醒页面
         * @param context 上下文
         * @param calendar 数据
         */
        fun launchRemind(context: Context?, calendar: Calendar?) {
            if (context == null) return
            val intent = Intent(context, ChuYiRemindActivity::class.java)
            // NEW_TASK is needed because the context may not be an activity, for example a
            // receiver or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("Data", calendar)
            context?.startActivity(intent)
        }
    }
}
