/*
 * Runs a timed meditation session: the user picks a duration, a countdown in the view model
 * reports the remaining seconds back to this screen, and reaching zero sends a finish request and
 * shows a result dialog. mIsStart is the running flag; each path that starts or stops the timer
 * sets it first and then calls playOrPause. playOrPause reads the flag to swap the play icon,
 * start or stop the countdown, start or stop the music, and toggle keep-screen-on. finish is
 * overridden so that leaving mid-session pauses and asks for confirmation, and onDestroy stops the
 * timer and undoes any mute.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgActivityZuochanBinding
import com.velviria.almanac.torranix.dialog.ZuoChanChangeTimeDialog
import com.velviria.almanac.torranix.dialog.ZuoChanFinishDialog
import com.velviria.almanac.torranix.dialog.ZuoChanPauseDialog
import com.velviria.almanac.torranix.vm.ChanXiuViewModel
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.DateUtil
import oms.mmc.util.BaseClickListener
import oms.mmc.util.DebugConfig
import oms.mmc.util.PreferenceUtil
import user.UserManager

/**
 * 坐禅计时页面
 */
class ZuoChanActivity : BindingBaseUI<SlgActivityZuochanBinding>() {

    /**
     * Owns the countdown, music, animations and finish request; setActivity is called before any
     * other use in initViews.
     */
    private val viewModel: ChanXiuViewModel by viewModels()

    private var mAudio: AudioManager? = null

    // 无声模式
    private var mNoVoice: Boolean = false

    // 默认5分钟
    var mSeconds: Long = 60 * 5

    // 今日禅修的次数
    private var mTimeForDay = 0

    // 计时开始或者停止
    var mIsStart = false

    /**
     * Remaining seconds from the latest tick; handed to the pause dialog when leaving mid-session.
     */
    private var mCountTime: Long = 0

    override fun initBinding(binding: SlgActivityZuochanBinding) {
    }

    override fun initViews() {
        viewModel.setActivity(this)

        // The safe cast leaves mAudio null if the service is not an AudioManager, and the mAudio?.
        // calls then skip every volume change.
        mAudio = getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        initListener()

        //默认 5分钟禅修
        viewBinding.vTvTime.text = formatTime(mSeconds)

        // 应用当前声音状态
        changeVoice()

        // The key includes today's date, so each day starts from the default 0.
        val today = PreferenceUtil.get(
            this,
            "sp_lingji_zuochan_today" + DateUtil.getToday(),
            0
        )
        // Assumes the stored value is an Int.
        mTimeForDay = today as Int

        val vIvMonk = viewBinding.vIvMonk
        viewModel.doMonkAnimator(vIvMonk)

        // 观察结束禅修
        val finishZuoChan = viewModel.isFinishZuoChan
        // Any emission, whatever its value, opens the finish dialog.
        finishZuoChan.observe(this, {
            showFinishDialog()
        })

        // 结束请求的加载状态
        val pullState = viewModel.pullState
        pullState.observe(this,{
            // Dismisses the loading dialog that countTime shows before the finish request; other
            // states leave it visible.
            if (it.state== LoadingState.SUCCESS || it.state== LoadingState.ERROR){
                dismissLoadingDialog()
            }
        })
    }

    private fun initListener() {
        viewBinding.apply {
            vIvBack.setOnClickListener(mClickListener)
            vIvPlay.setOnClickListener(mClickListener)
            vIvSetting.setOnClickListener(mClickListener)
            vTvStart.setOnClickListener(mClickListener)
            vIvVoice.setOnClickListener(mClickListener)
        }
    }

    /**
     * Callers must set mIsStart before calling. The flag is forwarded to startCountTime with
     * mSeconds, and only onTimeSelected passes true.
     */
    fun playOrPause(boolean: Boolean = false) {
        if (mIsStart) {
            // 播放
            viewBinding.vIvPlay.setImageResource(R.drawable.zuochan_pause)
            // Each tick delivers the remaining seconds to countTime.
            viewModel.startCountTime(this@ZuoChanActivity, boolean, mSeconds) { countTime(it) }

            viewModel.doMusic(1,R.raw.zuochan_study_start)
        } else {
            // 暂停
            viewBinding.vIvPlay.setImageResource(R.drawable.zuochan_play)

            viewModel.stopCountTime()

            viewModel.doMusic(0,R.raw.zuochan_study_start)
        }
        screenLight(mIsStart)
    }

    /**
     * At zero or below, clearing the flag and calling playOrPause stops the timer, then the
     * request sends whole minutes: 300 s gives "5" and 90 s gives "1".
     */
    private fun countTime(time: Long) {
        mCountTime = time
        if (mCountTime <= 0L) {
            mCountTime = 0L
            mIsStart = false
            playOrPause()
            showLoadingDialog()
            viewModel.requestZuoChanFinish((mSeconds / 60).toString())
        }
        viewBinding.vTvTime.text = formatTime(time)
    }

    // 格式化显示时间
    fun formatTime(time: Long): String {
        var vtime: String
        // Zero or negative shows "00 : 00". For 125, minute is 2 and second is 5, giving "02 :
        // 05"; minutes of 100 or more are not padded, so 6000 gives "100 : 00".
        if (time <= 0L) {
            vtime = "00 : 00"
        } else {
            val minute = time / 60
            val second = time % 60
            vtime = if (minute < 10) {
                "0$minute"
            } else {
                minute.toString()
            }
            vtime = "$vtime : "
            vtime = if (second < 10) {
                vtime + "0" + second
            } else {
                vtime + second.toString()
            }
        }
        return vtime
    }

    // 保持屏幕常亮
    private fun screenLight(boolean: Boolean) {
        if (boolean) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * isStart is true when opened after the start animation and false when opened from the
     * settings button.
     */
    fun showChooseTimeDialog(isStart: Boolean) {
        val dialog = ZuoChanChangeTimeDialog(this)
        dialog.mZuoChanChangeTimeListener = object :
            ZuoChanChangeTimeDialog.TimeChangeListener {
            // Closing without a choice runs the alpha animation on the start layer with false if
            // the dialog was opened from the start screen. If it was opened from settings, it
            // resumes with the current mSeconds.
            override fun onClose() {
                if (isStart) {
                    dialog.dismiss()
                    viewModel.doAlphaAnimator(viewBinding.vRlStart, false)
                } else {
                    // 开始计时
                    dialog.dismiss()
                    mIsStart = true
                    playOrPause()
                }
            }

            override fun onTimeSelected(time: Long) {
                dialog.dismiss()
                if (isStart) {
                    // 播放开始音乐
                    viewModel.doMusic(1,R.raw.zuochan_study_start)
                }
                // The chosen time replaces the duration and the display, and the countdown
                // restarts with true.
                mSeconds = time

                viewBinding.vTvTime.text = formatTime(mSeconds)
                mIsStart = true
                playOrPause(true)
            }
        }

        dialog.showNow(supportFragmentManager)
    }


    private val mClickListener = object : BaseClickListener() {
        override fun onViewClick(view: View?) {
            // A null view falls through with no action.
            when (view?.id) {
                R.id.vIvBack -> finish()

                R.id.vIvPlay -> {
                    // The play button toggles between running and paused.
                    mIsStart = !mIsStart
                    playOrPause()
                }

                R.id.vIvSetting -> {
                    // 暂停计时，并重新选择时长
                    mIsStart = false
                    playOrPause()
                    showChooseTimeDialog(false)
                }

                // After the animation, StartAnimationEnd hides the start layer and opens the
                // duration dialog.
                R.id.vTvStart -> viewModel.doAlphaAnimator(viewBinding.vRlStart, true, StartAnimationEnd(this@ZuoChanActivity))

                R.id.vIvVoice -> {
                    mNoVoice = !mNoVoice
                    changeVoice()
                }
            }
        }
    }

    // 切换声音
    private fun changeVoice() {
        // Failures are only logged. When muting, the icon changes before the volume call; when
        // unmuting, it changes after it. So a failed unmute keeps the muted icon.
        try {
            if (mNoVoice) {
                // 禁音
                viewBinding.vIvVoice.setImageResource(R.drawable.zuochan_voice_close_nor)
                mAudio?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE,
                    0
                )
            } else {
                // 打开音
                mAudio?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE,
                    0
                )
                viewBinding.vIvVoice.setImageResource(R.drawable.zuochan_voice_open_nor)
            }
        } catch (ex: Exception) {
            ex.localizedMessage?.let { DebugConfig.log("日志", it) }
        }
    }

    // 完成禅修，显示弹框
    private fun showFinishDialog() {
        viewModel.doMusic(1,R.raw.zuochan_study_end)
        // The daily count is stored only for users who are not logged in. The dialog still shows
        // mTimeForDay + 1 either way, and mTimeForDay itself is not changed.
        if (!(UserManager.getInstance().isLogin())) {
            // 今日次数+1
            PreferenceUtil.put(
                this@ZuoChanActivity,
                "sp_lingji_zuochan_today" + DateUtil.getToday(),
                mTimeForDay + 1
            )
        }
        // Minutes are truncated, so 90 s shows as 1.
        val dialog = ZuoChanFinishDialog(mTimeForDay + 1, (mSeconds / 60).toInt())
        dialog.mZuoChanFinishListener = object :
            ZuoChanFinishDialog.FinishListener {
            override fun onClose() {
                showToast(getString(R.string.slg_zuochan_end))
                dialog.dismiss()
                finish()
            }

            override fun onShare(content: String) {
            }
        }
        dialog.showNow(supportFragmentManager)
    }

    // 开始动画结束后，选择禅修时长
    class StartAnimationEnd(private val activity: ZuoChanActivity) :
        ChanXiuViewModel.OnFinishListener {
        override fun onFinish() {
            activity.viewBinding.vRlStart.visibility = View.GONE
            activity.showChooseTimeDialog(true)
        }
    }

    // 暂停弹框监听
    class PauseDialogListener(private val dialog: ZuoChanPauseDialog, private val activity: ZuoChanActivity) : ZuoChanPauseDialog.PauseListener {
        /**
         * By the time this runs, finish has already cleared mIsStart, so activity.finish closes
         * the screen.
         */
        override fun onConfirm(isConfirm: Boolean) = if (isConfirm) confirmExit() else closeDialog()

        fun closeDialog() {
            dialog.dismiss()
        }

        fun confirmExit() {
            activity.finish()
        }
    }

    // 计时中退出时先暂停并弹框确认
    override fun finish() {
        // The first finish while running pauses and shows the dialog instead of closing. The flag
        // is now false, so the next finish closes.
        if (mIsStart) {
            mIsStart = false
            playOrPause()
            // 弹框提示是否暂停计时，并退出
            showPauseDialog()
        } else {
            super.finish()
        }
    }

    // 弹框显示是否退出
    private fun showPauseDialog() {
        // The dialog receives the remaining seconds at the moment of pausing.
        val dialog =
            ZuoChanPauseDialog(mCountTime)
        dialog.mZuoChanPauseListener = PauseDialogListener(dialog,this)
        dialog.showNow(supportFragmentManager)
    }

    /**
     * Clearing the flag and calling playOrPause stops the music and keep-screen-on. Muting changes
     * the device's music stream, which outlives this screen, so it is restored here.
     */
    override fun onDestroy() {
        mIsStart = false
        playOrPause()
        viewModel.stopCountTime()
        // 离开页面时恢复声音
        if (mNoVoice) {
            mNoVoice = false
            changeVoice()
        }
        super.onDestroy()
    }

}
