/*
 * Shows a festival reminder screen for a given day. It computes almanac data for the passed
 * Calendar, or today, fills in the lunar date, picks one of two colour themes and one of two
 * button sets by festival type, and sends each tap to another screen before finishing. A fresh
 * start (initViews) and a relaunch of a running instance (onNewIntent) both go through initData,
 * reading the "TYPE" and "Data" extras that launch writes. The float switch mirrors a stored
 * float-notify flag gated by float permission, and onResume syncs it again on each return. The
 * stored voice setting decides whether a sound plays, the device vibrates, or nothing happens.
 */
package com.velviria.almanac.main.ui

import garrinix.FloatWindowManager
import garrinix.NotifyVoiceStore
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityFestivalRemindBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.FloatPermissionUtil
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.AlmanacTextHelper
import app.router.CalendarNavigator
import service.ServiceLocator
import analytics.Analytics
import module.router.ModuleRouter
import oms.mmc.util.DebugConfig
import java.util.Calendar

class FestivalRemindActivity : BaseRemindActivity<MainActivityFestivalRemindBinding>() {

    /**
     * Set by initData and filled again in initDate if still null; its festivalList supplies the
     * festival name shown.
     */
    private var almanacData: AlmanacData? = null

    /**
     * Chooses both the button set and the theme. Values 2, 3 and 4 get the prayer buttons, but
     * only 2 gets the red theme, so type 3 shows prayer buttons on the festival1 background with
     * black date text.
     */
    private var festivalType = 2

    /**
     * The same number 1 is passed to NotifyVoiceStore.getVoice below.
     */
    override val type: Int get() {
        return 1
    }

    override fun initViews() {
        Analytics.onEvent(this, "Remind_holiday_show")

        // A missing extra falls back to 2, the red-themed prayer variant.
        festivalType = intent.getIntExtra("TYPE", 2)
        // With no "Data" extra the cast gives null, and initData then uses the current time.
        initData(intent.getSerializableExtra("Data") as Calendar?)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent also falls back to type 2 and, below, to today.
        festivalType = intent?.getIntExtra("TYPE", 2) ?: 2
        initData(intent?.getSerializableExtra("Data") as Calendar?)
    }

    private fun initData(calendar: Calendar?) {
        almanacData = AlmanacCalculator.getAlmanacData(this, calendar ?: Calendar.getInstance())

        FloatWindowManager.getManager().attach(this)
        viewBinding.ivClose.setOnClick {
            finish()
        }
        // Without float permission the switch shows off whatever the stored flag says; with
        // permission it shows the stored flag.
        viewBinding.swFloat.isChecked = if (FloatPermissionUtil.hasPermission(this, false)) {
            NotificationHelper.instance.isFloatNotifyEnabled()
        } else {
            false
        }
        // The listener is set after the initial isChecked, so that assignment does not fire it.
        // The later assignments in onResume do fire it whenever they change the state, which
        // stores the flag and attaches or detaches the float window again.
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked ->
            //通知
            NotificationHelper.instance.setFloatNotify(isChecked)

            if (isChecked) {
                Analytics.onEvent(this, "Remind_float")
                setFloatWindow(viewBinding.llFloat)
            } else {
                FloatWindowManager.getManager().detach()
                showToolTip(viewBinding.llFloat)
            }
        }

        // A null voice makes voice?.id null, which falls to the else branch, so a sound plays by
        // default.
        val voice = NotifyVoiceStore.getVoice(this, 1)

        when (voice?.id) {
            -1 -> {
                // 震动
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.instance.vibrate(this, 300)
            }
            -2 -> {
                // 关闭
                isVoiceOpen = false
                switchVoice(false)
            }
            else -> {
                // 响声
                isVoiceOpen = true
                switchVoice(true)
            }
        }

        // Switch off means the tooltip is shown on the float row; onResume repeats this check.
        if (!viewBinding.swFloat.isChecked) {
            showToolTip(viewBinding.llFloat)
        }

        viewBinding.btnBegin.setOnClick {
            CalendarNavigator.startMainWithTab(this, "key_almanac_fragment")
            finish()
        }
        // Both calls read state set above: switchBtnStatus needs festivalType and initDate needs
        // almanacData, so they must stay after those assignments.
        switchBtnStatus()
        initDate()
    }

    /**
     * Sets the text and targets of the two side buttons. For example, type 1 is not 2, 3 or 4, so
     * its buttons open the calendar tab and the yunshi screen. Every target also finishes this
     * activity.
     */
    private fun switchBtnStatus() {
        if (festivalType == 2 || festivalType == 3 || festivalType == 4) {
            viewBinding.tvWNL.text = getString(R.string.main_qifu_shangxiang)
            viewBinding.tvYunShi.text = getString(R.string.main_qifu_diandeng)
            viewBinding.tvWNL.setOnClick {
                ModuleRouter.openGodDetail(this)
                finish()
            }
            viewBinding.tvYunShi.setOnClick {
                // Called with an empty string as its second argument.
                ModuleRouter.openLamp(
                        this,"")
                finish()
            }
        } else {
            viewBinding.tvWNL.text = getString(R.string.alc_tab_calendar)
            viewBinding.tvYunShi.text = getString(R.string.main_today_yunshi)
            viewBinding.tvWNL.setOnClick {
                CalendarNavigator.startMainWithTab(this, "key_calendar_fragment")
                finish()
            }
            viewBinding.tvYunShi.setOnClick {
                ModuleRouter.openYunshiService(this)
                finish()
            }
        }
    }

    /**
     * Fills the date and festival text and applies the theme. Any exception is only logged, so the
     * screen stays open with partly filled views.
     */
    private fun initDate() {
        try {
            if (almanacData == null) {
                almanacData = AlmanacCalculator.getAlmanacData(this, Calendar.getInstance())
            }
            almanacData?.let {
                viewBinding.tvYear.text = "${it.lunarYear}"
                viewBinding.tvLunarMonth.text = it.lunarMonthStr
                viewBinding.tvLunarDay.text = "${it.lunarDayStr}"
                viewBinding.tvLunarYear.text =
                    AlmanacTextHelper.replaceHashWithSpace(it.cyclicalYearStr) + "年"

                // Only type 2 gets the red text and the "2" drawables. Every other type gets white
                // buttons on the "1" drawables, with black date text and divider.
                if (festivalType == 2) {
                    viewBinding.clContent.setBackgroundResource(R.drawable.main_bg_remind_festival2)
                    viewBinding.ivImg.setImageResource(R.drawable.main_img_remind_festival2)
                    viewBinding.tvWNL.setLeftDrawableWithRes(
                        this,
                        R.drawable.main_icon_wnl_red
                    )
                    viewBinding.tvYunShi.setLeftDrawableWithRes(
                        this,
                        R.drawable.main_icon_yunshi_red
                    )

                    viewBinding.tvWNL.setTextColor(Color.parseColor("#CF3030"))
                    viewBinding.tvYunShi.setTextColor(Color.parseColor("#CF3030"))
                    viewBinding.btnBegin.setTextColor(Color.parseColor("#CF3030"))
                    viewBinding.btnBegin.setBackgroundResource(R.drawable.main_bg_remind_detail2)
                    viewBinding.tvWNL.setBackgroundResource(R.drawable.main_bg_remind_btn2)
                    viewBinding.tvYunShi.setBackgroundResource(R.drawable.main_bg_remind_btn2)

                    viewBinding.divider.setBackgroundColor(Color.WHITE)
                    viewBinding.tvLunarMonth.setTextColor(Color.WHITE)
                    viewBinding.tvLunarDay.setTextColor(Color.WHITE)
                    viewBinding.tvLunarYear.setTextColor(Color.WHITE)
                    viewBinding.tvAppName.setTextColor(Color.WHITE)
                } else {
                    viewBinding.clContent.setBackgroundResource(R.drawable.main_bg_remind_festival1)
                    viewBinding.ivImg.setImageResource(R.drawable.main_img_remind_festival1)
                    viewBinding.tvWNL.setLeftDrawableWithRes(
                        this,
                        R.drawable.main_icon_wnl_white
                    )
                    viewBinding.tvYunShi.setLeftDrawableWithRes(
                        this,
                        R.drawable.main_icon_yunshi_white
                    )

                    viewBinding.tvWNL.setTextColor(Color.WHITE)
                    viewBinding.tvYunShi.setTextColor(Color.WHITE)

                    viewBinding.btnBegin.setTextColor(Color.WHITE)
                    viewBinding.btnBegin.setBackgroundResource(R.drawable.main_bg_remind_detail1)
                    viewBinding.tvWNL.setBackgroundResource(R.drawable.main_bg_remind_btn1)
                    viewBinding.tvYunShi.setBackgroundResource(R.drawable.main_bg_remind_btn1)

                    viewBinding.divider.setBackgroundColor(Color.BLACK)
                    viewBinding.tvLunarMonth.setTextColor(Color.BLACK)
                    viewBinding.tvLunarDay.setTextColor(Color.BLACK)
                    viewBinding.tvLunarYear.setTextColor(Color.BLACK)
                    viewBinding.tvAppName.setTextColor(Color.BLACK)
                }


                // Inside this lambda, it is a festival entry, not the almanac data. The first
                // entry whose type equals festivalType names the festival. If none matches,
                // tvFestival keeps its earlier text.
                it.festivalList?.firstOrNull {
                    it.festivalType == festivalType
                }?.let { fest ->
                    viewBinding.tvFestival.text = fest.name
                }
            }
            // Runs even when almanacData is null, because it sits outside the let block.
            viewBinding.rollView.setDuration(1000)
            viewBinding.rollView.startRoll(500)
        } catch (e: Exception) {
            DebugConfig.e(e.message, e)
        }
    }

    /**
     * True starts playback and false stops it, so the vibrate and off cases both end with no
     * sound.
     */
    private fun switchVoice(isOpen: Boolean) {
        if (isOpen) {
            playMusic()
        } else {
            stopMusic()
        }
    }

    /**
     * Runs on every return to the screen, so a permission granted or withdrawn elsewhere is
     * reflected here. The float row is hidden only when permission and the stored flag are both
     * on.
     */
    override fun onResume() {
        super.onResume()
        val isNotify = NotificationHelper.instance.isFloatNotifyEnabled()
        if (FloatPermissionUtil.hasPermission(this, false) && isNotify) {
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            viewBinding.llFloat.visibility = View.GONE
        } else {
            viewBinding.swFloat.isChecked = false
            NotificationHelper.instance.setFloatNotify(isNotify)
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.visibility = View.VISIBLE
        }
    }


    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. A null context
         * starts nothing, and a null calendar makes the screen use today.
         */
        fun launch(context: Context?, festivalType: Int, calendar: Calendar?) {
            if (context == null) return
            val intent =
                Intent(context, FestivalRemindActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("TYPE", festivalType)
                    putExtra("Data", calendar)
                }
            context?.startActivity(intent)
        }
    }

}
