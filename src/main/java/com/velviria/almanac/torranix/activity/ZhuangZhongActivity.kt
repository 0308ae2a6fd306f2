/*
 * Runs a three-step tapping sequence. Each tap on ivZhong or ivZhongGun swings the mallet view.
 * After a short delay it vibrates, plays a sound, sways ivZhong and shows the current step's text,
 * which shakes, flies down to its label in the bottom row and bursts into particles. isAniming
 * blocks new taps and back presses from the tap until the fly-down ends, and currentStep advances
 * only at that point. The step count and the time it was reached are saved in KeyValueStore;
 * initViews resumes from them when CalendarUtils.isRecent accepts the saved time, and otherwise
 * starts at 0 with the tip dialog. Once currentStep passes 2, the particle end listener or any
 * later tap opens the finish dialog.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import app.almanac.bezier.VibratorHelper
import app.particle.ParticleBuilder
import app.particle.ParticleBuilderFactory
import app.particle.anim.Motion

import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.enum_.Shape
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgActivityZhuangzhongBinding
import com.velviria.almanac.torranix.dialog.ZhuangZhongFinishDialog
import com.velviria.almanac.torranix.dialog.ZhuangZhongTipDialog
import com.velviria.almanac.torranix.view.ShakeTextView
import com.velviria.almanac.util.MediaPlayerUtil

import analytics.Analytics
import calendar.CalendarUtils
import storage.KeyValueStore

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class ZhuangZhongActivity : BindingBaseUI<SlgActivityZhuangzhongBinding>() {
    /**
     * Main-looper handler that carries the delayed doShakeAnim posted by startHit; onDestroy
     * removes every pending callback on it.
     */
    private val handler = ZhuangZhongHandler(Looper.getMainLooper())

    private var mMediaPlayerUtil: MediaPlayerUtil? = null
    /**
     * Also read by AnimEndListener. A value of 3 or more means all steps are done, and setStep
     * lights all three labels for it.
     */
    internal var currentStep  // 当前步骤 0:福 1:禄 2:寿
        = 0
    /**
     * Start position of tvAnimText, saved before each fly-down so the end listener can move the
     * view back for the next step.
     */
    private var numX = 0f
    private var numY = 0f
    /**
     * True from the moment startHit accepts a tap until the fly-down ends; while it is set, taps
     * and back presses are ignored.
     */
    private var isAniming = false

    private var finishDialog: ZhuangZhongFinishDialog? = null
    override fun initBinding(binding: SlgActivityZhuangzhongBinding) {
    }

    override fun initViews() {
        Analytics.onEvent(this, "V221_zhong_show")
        // 上次记录仍有效时延续对应步骤，否则重新开始
        val flag =
            CalendarUtils.isRecent(KeyValueStore.getLong("key_zhuangzhong_time", 0L))
        if (flag) {
            // The stored count can be 3 when all steps were finished, which setStep shows as all
            // lit and startHit turns into the finish dialog.
            currentStep = KeyValueStore.getInt("key_zhuangzhong_count", 0)
        } else {
            currentStep = 0
            // The tip dialog's begin button calls startHit itself, so a fresh start can go
            // straight into the first hit.
            showTipDialog()
        }

        // Lights the labels of steps already done, without the bounce that a live hit plays.
        setStep(currentStep)
        mMediaPlayerUtil = MediaPlayerUtil()
        viewBinding.tvTip.setOnClickListener {
            showTipDialog()
        }
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.ivZhongGun.setOnClickListener {
            startHit()
        }

        viewBinding.ivZhong.setOnClickListener {
            startHit()
        }
    }

    override fun onBackPressed() {
        // Back is swallowed while a hit runs, so the screen cannot close halfway through the
        // animations.
        if (isAniming) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a shake still pending from startHit, so it cannot touch the views after destroy.
        handler.removeCallbacksAndMessages(null)
        mMediaPlayerUtil?.release()
    }

    /**
     * Timing for one particle burst: a single 600 ms run whose end listener removes the particles
     * and may open the finish dialog.
     */
    private fun createAnimator(particleManager: ParticleBuilder): ValueAnimator {
        val animator: ValueAnimator = ValueAnimator.ofInt(0, 1)
        animator.repeatCount = 0
        animator.duration = 600
        animator.addListener(AnimEndListener(particleManager, this))
        return animator
    }

    /**
     * Pulses a label to 1.2× and back over 1000 ms with a bounce, played when its step is reached.
     */
    private fun doBottomTextAnim(view: View) {
        val set = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 1.0f)
        val anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 1.0f)
        set.playTogether(anim1, anim2)
        set.interpolator = BounceInterpolator()
        set.duration = 1000
        set.start()
    }

    /**
     * Bursts 80 yellow circles of radius 4 anchored at (x, y) in clContent, with timing from
     * createAnimator and motion from ParticlePositionProvider.
     */
    private fun doParticleAnim(x: Float, y: Float) {
        val particleManager = ParticleBuilderFactory.create(this, viewBinding.clContent)
        particleManager.particleCount(80)
            .anchor(x.toInt(), y.toInt())
            .radius(4f)
            .shapes(Shape.CIRCLE)
            .colors(Color.parseColor("#FFF211"))
            .animation(
                ParticleAnimation.h.b({
                    createAnimator(
                        particleManager
                    )
                }) { ParticlePositionProvider() }
            )
        particleManager.start()
    }

    /**
     * Moves a particle outward along one random direction. The radius (50 to 299) and angle (0 to
     * 2π) are drawn once per instance, and move scales the radius by progress and adds 0 to 9 of
     * jitter per axis. For example, radius 100, angle 0 and progress 0.5 give about (50 + jitter,
     * jitter).
     */
    inner class ParticlePositionProvider : Motion {
        private val radius = Random.nextInt(50, 300)
        private val angle = Random.nextDouble(Math.PI * 2)
        override fun move(progress: Float, toAlpha: Long): Pair<Int, Int> {
            val f = radius * progress * cos(angle)
            // Jitter is drawn again on each call, so the point wobbles by up to 9 while its base
            // moves outward.
            val x = f + Random.nextInt(10)
            val y = radius * progress * sin(angle) + Random.nextInt(10)
            return Pair(x.toInt(), y.toInt())
        }
    }

    /**
     * Second phase of a hit: vibrates for 500 ms, plays the sound, sways ivZhong, stretches
     * ivShake and starts the text sequence. The two view animations wait 500 ms before moving, but
     * the text starts at once.
     */
    private fun doShakeAnim() {
        VibratorHelper.vibrate(this, 500)
        mMediaPlayerUtil?.play(this, R.raw.sound_zhong)
        // Swings ivZhong by 0.7° about its top-left corner, out over 2 s and back over 2 s after a
        // 500 ms wait. fillAfter keeps the last frame, which after the reverse run is the start
        // angle.
        val animation1 = RotateAnimation(0f, 0.7f,  Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF, 0f)
        animation1.duration = 2000
        animation1.repeatMode = Animation.REVERSE
        animation1.repeatCount = 1
        animation1.startOffset = 500
        animation1.interpolator = LinearInterpolator()
        animation1.fillAfter = true
        viewBinding.ivZhong.startAnimation(animation1)

        viewBinding.ivShake.visibility = View.VISIBLE
        // Stretches ivShake from 0.8× to 3× wide over 4 s after a 500 ms delay, then hides it. The
        // explicit start value resets the scale on the next run.
        val animator = ObjectAnimator.ofFloat(viewBinding.ivShake, "scaleX", 0.8f, 3f)
        animator.duration = 4000
        animator.startDelay = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewBinding.ivShake.visibility = View.GONE
            }
        })
        animator.start()


        // The text sequence runs alongside the sway, not after it.
        doTextAnim(currentStep)
    }

    /*文字放大缩小*/
    private fun doTextAnim(stepId: Int) {
        viewBinding.shakeText.visibility = View.VISIBLE
        var text = ""
        when (stepId) {
            0 -> text = getString(R.string.slg_fu)
            1 -> text = getString(R.string.slg_lu)
            else -> text = getString(R.string.slg_shou)
        }
        viewBinding.tvAnimText.text = text
        val anim1 = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleX", 0.2f, 1.2f, 1.0f)
        val anim2 = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleY", 0.2f, 1.2f, 1.0f)
        anim1.duration = 1000
        anim2.duration = 1000
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(anim1, anim2)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // tvAnimText was hidden by the previous fly-down, and showing it only on
                        // start makes it appear already at 0.2 scale.
                        viewBinding.tvAnimText.visibility = View.VISIBLE
                    }
                })
        animatorSet.start()
        viewBinding.shakeText.startShake(text, object : ShakeTextView.OnFinishListener{
            override fun onFinish() {
                viewBinding.shakeText.visibility = View.GONE
                doTextExitAnim(stepId)
            }

        })
    }

    private fun doTextExitAnim(stepId: Int) {
        // Saved first because the end listener puts the view back at this spot after moving it.
        numX = viewBinding.tvAnimText.x
        numY = viewBinding.tvAnimText.y
        val pointF = when (stepId) {
            0 -> getViewLocation(viewBinding.tvFu)
            1 -> getViewLocation(viewBinding.tvLu)
            else -> getViewLocation(viewBinding.tvShou)
        }
        // The target is the label's position in the visible frame, moved 30 dp to the left. For
        // example, a label at x 400 with 30 dp equal to 90 px gives endX 310.
        val endX = pointF.x - dpToPx(30f)
        val endY = pointF.y
        val animeX = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "x", endX)
        val animeY = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "y", endY)
        val animeScalX = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleX", 1.0f, 0.6f)
        val animeScalY = ObjectAnimator.ofFloat(viewBinding.tvAnimText, "scaleY", 1.0f, 0.6f)
        animeX.setInterpolator(AccelerateInterpolator(2.0f))
        animeY.setInterpolator(AccelerateInterpolator(2.0f))
        val set = AnimatorSet()
        set.setDuration(800)
        set.playTogether(animeX, animeY, animeScalX, animeScalY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The order matters. isAniming clears first and the view is reset. The label for
                // currentStep lights before the increment, so it marks the step just hit. Then the
                // burst starts, and the step is advanced and saved.
                isAniming = false
                viewBinding.tvAnimText.visibility = View.GONE
                viewBinding.tvAnimText.x = numX
                viewBinding.tvAnimText.y = numY
                viewBinding.tvAnimText.scaleX = 1f
                viewBinding.tvAnimText.scaleY = 1f

                setBottomTextStatus(true)
                // 粒子效果
                doParticleAnim(
                    endX + viewBinding.tvAnimText.width / 2,
                    endY + viewBinding.tvAnimText.height / 2
                )
                currentStep++;
                // Saving the count and the time together lets initViews resume here later; after
                // the third hit the stored count is 3.
                KeyValueStore.put("key_zhuangzhong_count", currentStep)
                KeyValueStore.put("key_zhuangzhong_time", System.currentTimeMillis())
            }
        })
        set.start()
    }

    /**
     * Returns the view's top-left corner relative to the visible display frame. It takes the
     * window location minus the frame's left and top, so y 300 with a frame top of 72 gives 228.
     */
    private fun getViewLocation(view: View): PointF {
        val location = IntArray(2)
        view.getLocationInWindow(location)

        // 减去窗口可见区域的偏移
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return PointF(
            (location[0] - rect.left).toFloat(),
            (location[1] - rect.top).toFloat()
        )
    }

    /**
     * Lights only the label for currentStep; the else branch covers step 2 and anything higher. It
     * is called before the increment, so it marks the step just finished.
     */
    private fun setBottomTextStatus(enterAnim: Boolean) {
        when (currentStep) {
            0 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                if (enterAnim) doBottomTextAnim(viewBinding.tvFu)
            }

            1 -> {
                viewBinding.tvLu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                if (enterAnim) doBottomTextAnim(viewBinding.tvLu)
            }

            else -> {
                viewBinding.tvShou.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvShou.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                if (enterAnim) doBottomTextAnim(viewBinding.tvShou)
            }
        }
    }

    /**
     * Paints all three labels at once. Labels below stepId are lit and the rest are plain, so 0
     * leaves all plain and 3 or more lights all three.
     */
    private fun setStep(stepId: Int) {
        when (stepId) {
            0 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvFu.setBackground(null)
                viewBinding.tvLu.setBackground(null)
                viewBinding.tvShou.setBackground(null)
            }
            1 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvLu.setBackground(null)
                viewBinding.tvShou.setBackground(null)
            }
            2 -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#1B1E27"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvLu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvShou.background = null
            }

            else -> {
                viewBinding.tvFu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvLu.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvShou.setTextColor(Color.parseColor("#F0BE2D"))
                viewBinding.tvFu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvLu.setBackgroundResource(R.drawable.slg_bg_text_yellow)
                viewBinding.tvShou.setBackgroundResource(R.drawable.slg_bg_text_yellow)
            }
        }
    }

    internal fun showFinishDialog() {
        // Both AnimEndListener and startHit can ask for this dialog, so a call while it is already
        // showing does nothing.
        if (finishDialog?.dialog?.isShowing == true) return
        finishDialog = ZhuangZhongFinishDialog()
        finishDialog!!.showNow(supportFragmentManager)
    }

    private fun showTipDialog() {
        // Each call builds a new dialog. Begin starts a hit, then dismisses the dialog; startHit's
        // own guards still apply.
        val dialog = ZhuangZhongTipDialog()
        dialog.onBeginClickListener = View.OnClickListener {
            startHit()
            dialog.dismiss()
        }
        dialog.showNow(supportFragmentManager)
    }

    private fun startHit() {
        // A running hit is checked before completion, so taps during an animation do nothing, even
        // after the last step.
        if (isAniming) return
        if (currentStep > 2) {
            // 已经全部完成
            showFinishDialog()
            return
        }
        Analytics.onEvent(this, "V221_zhong_click")
        isAniming = true
        // Swings ivZhongGun 4° about its top centre for 400 ms and back; AnticipateInterpolator
        // first pulls it slightly the other way.
        val rat = RotateAnimation(0f, 4f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f )
        rat.duration = 400
        rat.repeatMode = Animation.REVERSE
        rat.repeatCount = 1
        rat.interpolator = AnticipateInterpolator()
        rat.fillAfter = true
        viewBinding.ivZhongGun.startAnimation(rat)
        // 延迟执行
        handler.postDelayed({ doShakeAnim() }, if (currentStep == 0) 300L else 500L)
    }
}
