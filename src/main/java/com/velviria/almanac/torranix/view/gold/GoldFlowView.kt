/*
 * Rains small coin images down this layout. start runs a Timer that, after 500 ms and then every
 * 800 ms, posts to a main-looper Handler, which picks one of three bitmaps and adds a falling,
 * spinning ImageView. Each coin's AnimatorSet pairs a five-second fall with an endless rotation
 * and stays in coinAnimators until the fall ends; then the view is removed and its set cancelled.
 * stop cancels every tracked set, clears the views and halts the timer.
 */
package com.velviria.almanac.torranix.view.gold

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.torranix.R
import util.display.DensityUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

class GoldFlowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var timer: Timer? = null

    private val coinAnimators = mutableListOf<AnimatorSet>()

    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            // rnd is 1, 2 or 3 with equal odds. Only the star keeps full scale; the other two are
            // drawn at 0.7.
            val rnd = Random.nextInt(3) + 1
            val res: Int
            var scale = 0.7f
            when (rnd) {
                1 -> res = R.drawable.slg_mini_yuanbao
                2 -> {
                    res = R.drawable.slg_mini_tongqian
                }
                else -> {
                    res = R.drawable.slg_mini_star
                    scale = 1f
                }
            }
            addCoinView(res,scale)
        }
    }

    private fun addCoinView(res: Int, scale: Float) {
        val iv = ImageView(context)
        iv.setImageResource(res)
        iv.scaleX = scale
        iv.scaleY = scale
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // childCount is read before the add, so coins cycle through four columns at 0, 50, 100 and
        // 150 px. With four children present, 4 % 4 puts the next coin back at 0.
        layoutParams.leftMargin = (childCount % 4) * 50
        // Sits above the top edge while the fall waits out its start delay.
        layoutParams.topMargin = -80
        addView(iv, layoutParams)
        val rotateAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f).apply {
            duration = 3000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            interpolator = LinearInterpolator()
        }
        val animatorSet = AnimatorSet()
        // Falls from y −50 to 285 dp in pixels, starting after 0, 800 or 1600 ms. updateY writes
        // each value straight into the view's y.
        val translateAnimator = ValueAnimator.ofFloat(-50f, DensityUtils.dpToPx(285f).toFloat()).apply {
            repeatCount = 0
            startDelay = (Random.nextInt(3) * 800).toLong()
            duration = 5000
            addUpdateListener { updateY(iv, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    removeView(iv)
                    // The set holds the endless rotation, so it is cancelled as a whole here.
                    if (coinAnimators.remove(animatorSet)) animatorSet.cancel()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
        animatorSet.apply {
            play(translateAnimator).with(rotateAnimator)
            start()
        }
        coinAnimators.add(animatorSet)
    }

    private fun updateY(iv: ImageView, animation: ValueAnimator) {
        val y = animation.animatedValue as Float
        iv.y = y
    }

    /**
     * 开始
     */
    fun start() {
        timer?.cancel()
        timer = Timer()
        // The Timer thread only posts messages, and the handler adds the views on the main thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(100)
            }
        }, 500, 800)
    }

    /**
     * 停止
     */
    fun stop() {
        // Emptied first, so a coin's end listener does not cancel its set a second time.
        val sets = coinAnimators.toList()
        coinAnimators.clear()
        sets.forEach { it.cancel() }
        removeAllViews()
        timer?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /** start and stop under the names the tablet screen uses. */
    fun startFlow() = start()

    fun stopFlow() = stop()
}
