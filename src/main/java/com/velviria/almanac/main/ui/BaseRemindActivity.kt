/*
 * Shared base for reminder screens that wake the device and appear over the lock screen. Each
 * subclass supplies type, which selects the stored notification voice that playMusic plays, turns
 * into a short vibration or skips. Sound stops in onStop, and the player is released in onDestroy.
 * setFloatWindow, showToolTip and dismissToolTip share one tooltip, built on first use, that
 * points the user toward granting floating-window permission.
 */
package com.velviria.almanac.main.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.viewbinding.ViewBinding
import garrinix.FloatWindowManager
import garrinix.NotifyVoiceStore
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.main.FloatGuideActivity
import com.velviria.almanac.main.R
import com.velviria.almanac.util.FloatPermissionUtil
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.VibratorUtil
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import oms.mmc.util.DebugConfig

/**
 * 提醒基类
 */
abstract class BaseRemindActivity<T : ViewBinding> : BindingBaseUI<T>() {

    /**
     * Key passed to NotifyVoiceStore.getVoice to choose which saved voice this reminder uses.
     */
    abstract val type: Int
    protected var mediaPlayerUtil: MediaPlayerUtil = MediaPlayerUtil()

    // 声音是否开启
    protected var isVoiceOpen = true
    override fun initBinding(binding: T) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are added before super.onCreate, so the window is already set to wake the
        // screen, dismiss the keyguard and stay lit when its content appears.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        super.onCreate(savedInstanceState)
        // From API 27 the activity-level calls apply the same lock-screen behaviour, because the
        // matching window flags are deprecated at that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerUtil.release()
        //取消通知
        try {
            // Any exception from dismissing the tooltip or cancelling notification 1001 is caught
            // here, so it does not escape onDestroy.
            dismissToolTip()
            val notificationManagerCompat = NotificationManagerCompat.from(this)
            notificationManagerCompat.cancel(1001)
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        stopMusic()
    }

    protected fun playMusic() {
        // A voice id of -1 means a 300 ms vibration instead of sound, and -2 means silence. Any
        // other voice plays its local file when that file is non-blank, and its url otherwise.
        // When no voice is stored, the source passed is null.
        val notifyVoice = NotifyVoiceStore.getVoice(this, type)
        if (notifyVoice != null && notifyVoice.id == -1) {
            VibratorUtil.vibrate(this, 300L)
            return
        }
        if (notifyVoice != null && notifyVoice.id == -2) {
            return
        }
        mediaPlayerUtil.play(
            this, if (notifyVoice?.file.isNullOrBlank()) notifyVoice?.url else notifyVoice?.file,
            0,
            false
        )
    }

    /**
     * Built on the first showToolTip call and reused afterwards, so later calls keep the anchor
     * view given the first time.
     */
    private var tooltip: SimpleTooltip? = null

    protected fun setFloatWindow(anchorView: View) {
        if (FloatPermissionUtil.hasPermission(this, false)) {
            // 开启了悬浮窗权限
            dismissToolTip()
            FloatWindowManager.getInstance().showFloatWindow()
        } else {
            // 未开启悬浮窗权限
            FloatPermissionUtil.requestPermission(this)
            val intent = Intent(this, FloatGuideActivity::class.java)
            startActivity(intent)
            // 显示tooltip
            showToolTip(anchorView)
        }
    }

    fun showToolTip(anchorView: View) {
        // Posting to the anchor moves the work onto its message queue, after any pending layout,
        // so the tooltip can be placed against a laid-out view.
        anchorView.post {
            // A new TextView is created on every call, but it is used only when the tooltip is
            // first built.
            val textView = TextView(this)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            textView.setTextColor(Color.WHITE)
            textView.setPadding(
                12.0f.dp2px(),
                5.0f.dp2px(),
                12.0f.dp2px(),
                5.0f.dp2px()
            )
            textView.setBackgroundResource(R.drawable.main_bg_tooltip)

            try {
                if (tooltip == null) {
                    tooltip = SimpleTooltip.Builder(this)
                        .anchorView(anchorView)//依附的view
                        .gravity(Gravity.BOTTOM)
                        .text(resources.getString(R.string.app_window_float_tip))//内容
                        .arrowColor(Color.parseColor("#66000000"))
                        .backgroundColor(Color.parseColor("#66000000"))
                        .arrowWidth(12.0f.dp2px().toFloat())
                        .arrowHeight(12.0f.dp2px().toFloat())
                        .margin(9.0f.dp2px().toFloat())
                        .highlightShape(2)
                        .contentView(textView)//弹窗容器
                        .dismissOnInsideTouch(false)
                        .onDismissListener { }
                        .animated(false)
                        .transparentOverlay(true)
                        .build()
                }

                // Failures while building or showing the tooltip are logged through DebugConfig
                // and not thrown.
                tooltip?.show()

            } catch (e: java.lang.Exception) {
                DebugConfig.d(e.message, e)
            }
        }
    }


    protected fun dismissToolTip() {
        // Only a tooltip that is currently showing is dismissed; a null or hidden tooltip is left
        // as it is.
        if (tooltip?.isShowing() == true) {
            tooltip?.dismiss()
        }
    }

    protected fun stopMusic() {
        mediaPlayerUtil.stop()
    }

}
