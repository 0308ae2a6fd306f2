/*
 * Counts taps on a wooden fish and plays the tap effects. Each clickWoodenFish call raises
 * needUploadNum and the today and total LiveData by one. It also floats a new image from the
 * bottom of the layout to the top and pulses the fish view, whose StartFeedbackListener calls back
 * into startVibrate and the media player. getData seeds the counters from CountStore and
 * saveWoodenFishData writes them back, so getData should run before taps are counted.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Property
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.torranix.R
import com.velviria.almanac.util.CountStore
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.utils.Utils

import app.almanac.bezier.BezierPointEvaluator

import user.UserManager

class WoodFishVM : BaseSuperXViewModel() {
    /**
     * Looked up on the first startVibrate call and reused afterwards.
     */
    private var mVibrator: Vibrator? = null

    private var isNetSave = false

    /**
     * Holds the total read by getData, grows by one per tap and is saved by saveWoodenFishData.
     */
    var needUploadNum = 0L

    /**
     * Both start at 0L; the ?.plus increments in clickWoodenFish leave a null value null.
     */
    val liveTodayNum = MutableLiveData(0L)
    val liveTotalNum = MutableLiveData(0L)
    internal val mMediaPlayerUtil by lazy { MediaPlayerUtil() }

    /**
     * Runs SCALE_X and SCALE_Y animators over the same values together, so the view scales evenly;
     * the listener sees the whole set's start and end.
     */
    private fun doScaleAnim(
        view: View, duration: Long, startDelay: Long,
        interpolator: TimeInterpolator, repeatCount: Int? = null, repeatMode: Int? = null,
        listener: Animator.AnimatorListener? = null, vararg values: Float
    ) {
        val animList = mutableListOf<Animator>()
        val animXScale = doObjectAnimatorOfMultiFloat(
            view, View.SCALE_X, duration, startDelay,
            repeatCount, repeatMode, *values
        )
        // Replaces the LinearInterpolator set inside doObjectAnimatorOfMultiFloat.
        animXScale.interpolator = interpolator

        val animYScale = doObjectAnimatorOfMultiFloat(
            view, View.SCALE_Y, duration, startDelay,
            repeatCount, repeatMode, *values
        )
        animYScale.interpolator = interpolator

        animList.add(animXScale)
        animList.add(animYScale)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animList.filterNotNull())
        if (listener != null) {
            animatorSet.addListener(listener)
        }
        animatorSet.start()
    }

    /**
     * @param startDelay 开始的延时，默认为0
     * @param duration 运行动画持续时长
     * @param startPoint 开始的点坐标
     * @param endPoint 终点坐标
     * @param beginScale 效果中最大的缩放比，默认2，会放大一倍
     * @param listener 监听器
     */
    private fun doTranslationBesselAnim(
        view: View?, startDelay: Long = 0L, duration: Long, startPoint: PointF,
        endPoint: PointF, beginScale: Float = 2f, listener: Animator.AnimatorListener? = null
    ) {
        view?.let {
            val animatorSet = AnimatorSet()
            // The control point takes the end's x and the start's y; in showGoTopAnim both x
            // values match, so it equals the start point.
            val translateAnim = ValueAnimator.ofObject(
                BezierPointEvaluator(PointF(endPoint.x, startPoint.y)), startPoint, endPoint
            ).apply {
                // x and y are positions inside the parent, so startPoint and endPoint must use
                // those coordinates.
                addUpdateListener { valueAnimator ->
                    valueAnimator.animatedValue.let { animatedValue ->
                        if (animatedValue is PointF) {
                            it.x = animatedValue.x
                            it.y = animatedValue.y
                        }
                    }
                }
            }

            val alphaAnim = ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0.2f)
            val xScaleAnim = ObjectAnimator.ofFloat(it, View.SCALE_X, 1f, beginScale)
            val yScaleAnim = ObjectAnimator.ofFloat(it, View.SCALE_Y, 1f, beginScale)

            animatorSet.playTogether(translateAnim, alphaAnim, xScaleAnim, yScaleAnim)

            // One duration for all four animators, so the path, the fade to 0.2 and the growth to
            // beginScale end together.
            animatorSet.duration = duration
            if (listener != null) {
                animatorSet.addListener(listener)
            }

            animatorSet.startDelay = startDelay
            animatorSet.start()
        }
    }

    private fun showGoTopAnim(layout: RelativeLayout) {
        // Posting waits for layout, so width and height are measured values.
        layout.post {
            val layoutHeight = layout.height
            val layoutWidth = layout.width
            this.activity?.let { act ->
                val iv = ImageView(act)
                iv.setImageResource(R.drawable.slg_icon_wood_fish_add)
                val lp = RelativeLayout.LayoutParams(CalendarExt.dp2px(67f), CalendarExt.dp2px(19f))
                // Bottom edge, centred: a 1000 px wide layout with a 200 px wide image gives
                // leftMargin (1000 - 200) / 2 = 400.
                lp.topMargin = layoutHeight - lp.height
                lp.leftMargin = (layoutWidth - lp.width) / 2
                iv.layoutParams = lp

                layout.addView(iv)

                val beginPoint = PointF(lp.leftMargin.toFloat(), lp.topMargin.toFloat())
                // Same x, y of 0, so the image rises straight to the top.
                val endPoint = PointF(lp.leftMargin.toFloat(), 0f)

                // The listener removes the image after the 1000 ms run, so each tap's view lives
                // only for its animation.
                doTranslationBesselAnim(
                    iv, 0L, 1000L, beginPoint, endPoint,
                    2f, RemoveViewOnEndListener(
                        layout,
                        iv
                    )
                )
            }


        }
    }

    /**
     * Builds but does not start an animator with linear timing; repeat settings change only when
     * passed.
     */
    fun doObjectAnimatorOfMultiFloat(
        animView: View, viewProperty: Property<View, Float>, duration: Long,
        startDelay: Long = 0L, repeatCount: Int? = null, repeatMode: Int? = null, vararg values: Float
    ): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(animView, viewProperty, *values)
        objectAnimator?.duration = duration

        if (repeatCount != null) {
            objectAnimator?.repeatCount = repeatCount
        }
        if (repeatMode != null) {
            objectAnimator?.repeatMode = repeatMode
        }

        objectAnimator?.interpolator = LinearInterpolator()
        objectAnimator.startDelay = startDelay
        return objectAnimator
    }


    /**
     * Stores today's count, 0 when unset, and needUploadNum under the key getData reads.
     */
    fun saveWoodenFishData(isNetSave: Boolean = false, callback: ((Boolean) -> Unit)? = null) {
        // Kept on the device (no account is signed in to upload to), so the save always succeeds.
        CountStore.save("key_yunshi_type", liveTodayNum.value ?: 0L, needUploadNum)
        callback?.invoke(true)
    }

    override fun onCleared() {
        mMediaPlayerUtil.release()
        super.onCleared()
    }

    /**
     * 木鱼动画，震动
     */
    internal fun startVibrate() {
        // One 50 ms pulse per call: amplitude 100 of 1–255 on API 26+, default strength before. A
        // thrown error only skips the vibration.
        try {
            if (mVibrator == null) mVibrator = ContextCompat.getSystemService(
                Utils.getContext(),
                Vibrator::class.java
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mVibrator?.vibrate(VibrationEffect.createOneShot(50L, 100))
            } else {
                mVibrator?.vibrate(50)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * needUploadNum and both LiveData grow by one per tap, inside the posted block.
     */
    fun clickWoodenFish(woodenFishView: View, animView: RelativeLayout) {
        animView.post {
            needUploadNum += 1L

            liveTodayNum.value = (liveTodayNum.value)?.plus(1L)
            liveTotalNum.value = (liveTotalNum.value)?.plus(1L)

            showGoTopAnim(animView)

            // Pulses the fish from 1.05 back to 1 in 30 ms; its listener fires vibration and sound
            // at the start.
            doScaleAnim(
                woodenFishView,
                30L,
                0L,
                DecelerateInterpolator(),
                null,
                null,
                StartFeedbackListener(this@WoodFishVM),
                1.05f,
                1f
            )
        }
    }

    /**
     * liveTotalNum takes the stored total only when no user is logged in; otherwise it keeps its
     * value.
     */
    fun getData() {
        doUILaunch {
            val today = CountStore.getTodayCount("key_yunshi_type")

            liveTodayNum.value = today

            needUploadNum = CountStore.getTotalCount("key_yunshi_type", 0L)

            if (!UserManager.getInstance().isLogin()) {
                liveTotalNum.value = needUploadNum
            }
        }
    }
}
