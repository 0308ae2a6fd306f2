/*
 * Shows the offering reminder screen. Setup logs a show event, asks for overlay permission, syncs
 * the float-notification switch, starts or stops the reminder sound from the stored voice choice,
 * and wires buttons that open the prayer page, calendar tab or fortune page and then close.
 * onResume re-syncs the switch and tooltip each time the screen returns, so they reflect
 * permission granted or revoked while away. initData requests user data and fills the gods text
 * from the view model's list.
 */
package com.velviria.almanac.main.ui

import garrinix.FloatWindowManager
import garrinix.NotifyVoiceStore
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.router.CalendarNavigator
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.FloatPermissionUtil
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.VibratorUtil
import analytics.Analytics
import service.ServiceLocator
import module.router.ModuleRouter
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.main.databinding.MainActivityGongfengRemindBinding

class GongFengRemindActivity : BaseRemindActivity<MainActivityGongfengRemindBinding>() {

    private val viewModel: BuddhaVM by viewModels()

    /**
     * The value 2 matches the key passed to getVoice below.
     */
    override val type: Int get() = 2
    override fun initViews() {
        Analytics.onEvent(this@GongFengRemindActivity, "Remind_qifu_show")
        viewModel.setActivity(this)
        FloatWindowManager.getInstance().requestPermission(this)

        viewBinding.ivClose.setOnClick {
            onBackPressed()
        }

        // 悬浮窗通知
        viewBinding.swFloat.isChecked = FloatPermissionUtil.hasFloatWindowPermission(this, false) && NotificationHelper.isFloatNotifyEnabled()
        // Toggling stores the flag first, then either sets up the float window or clears it and
        // shows the tooltip again.
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setFloatNotify(isChecked)
            if (isChecked) {
                Analytics.onEvent(this, "Remind_float")
                setFloatWindow(viewBinding.llFloat)
            } else {
                FloatWindowManager.getInstance().clearFloatWindow()
                // 显示气泡提示
                showToolTip(viewBinding.llFloat)
            }
        }

        // 是否开启语音
        when (NotifyVoiceStore.getVoice(this@GongFengRemindActivity, 2)?.id) {
            -2 -> {
                // Ids -2 and -1 both turn sound off; -1 also vibrates for 300 ms.
                isVoiceOpen = false
                switchVoice(false)
            }
            -1 -> {
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.vibrate(this, 300L)
            }
            else -> {
                // Reached for any other id, and also when getVoice returns null, since ?.id then
                // yields null.
                isVoiceOpen = true
                switchVoice(true)
            }
        }

        // 引导气泡
        if (!viewBinding.swFloat.isChecked) {
            // 显示气泡提示
            showToolTip(viewBinding.llFloat)
        }

        // Each action button navigates and then finishes this screen, so the reminder does not
        // stay behind the opened page.
        viewBinding.btnBegin.setOnClick {
            ModuleRouter.startPray(this)
            finish()
        }

        viewBinding.tvWNL.setOnClick {
            CalendarNavigator.startMainWithTab(this, "key_calendar_fragment")
            finish()
        }

        viewBinding.tvYunShi.setOnClick {
            ModuleRouter.openYunshiService(this)
            finish()
        }

        initData()
    }

    override fun onResume() {
        super.onResume()
        val isFloatNotify = NotificationHelper.isFloatNotifyEnabled()
        // The tooltip and hint row are shown only when permission or the stored flag is missing.
        // Setting isChecked here fires the switch listener whenever the value changes, which
        // rewrites the stored flag, so after unchecking the stored flag is put back.
        if (FloatPermissionUtil.hasFloatWindowPermission(this, false) && isFloatNotify) {
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            viewBinding.llFloat.isVisible = false
        } else {
            viewBinding.swFloat.isChecked = false
            NotificationHelper.setFloatNotify(isFloatNotify)
            // 显示气泡提示
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.isVisible = true
        }
    }

    private fun initData() {
        viewModel.requestUserData(false, true)
        // LiveData hands its latest value to a newly added observer, so requesting before
        // observing loses nothing.
        viewModel.mBuddhaList.observe(this, Observer { items ->
            val names = ArrayList<String>()
            // Null or blank god names are skipped; if none remain, a fixed prompt is shown,
            // otherwise the names are joined with 、.
            items.forEach { item ->
                if (!item.godName.isNullOrBlank()) {
                    names.add(item.godName!!)
                }
            }
            viewBinding.tvGods.text = if (names.isNullOrEmpty()) {
                "暫無供奉的神明，馬上去請神吧！"
            } else {
                names.joinStrings("、")
            }
        })
    }

    /**
     * 开关提示音
     */
    private fun switchVoice(isOpen: Boolean) {
        if (isOpen) {
            playMusic()
        } else {
            stopMusic()
        }
    }

    companion object {
        fun start(context: Context?) {
            if (context == null) return
            val starter = Intent(context, GongFengRemindActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(starter)
        }
    }

}
