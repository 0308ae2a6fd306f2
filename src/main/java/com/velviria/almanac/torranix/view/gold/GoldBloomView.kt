/*
 * Plays a six-second gold celebration. start begins a sound and a Timer that ticks every 500 ms
 * off the main thread, and each tick is posted to a main-looper Handler that reports progress and
 * launches particle bursts into this layout. Each burst is a ParticleBuilder with a bitmap, an
 * anchor and a motion per particle, driven by an animator from buildAnimator whose end calls
 * remove on that builder. Ticks 1 to 12 spawn bursts, and the thirteenth run posts message 400,
 * which releases the sound player and calls onFinish.
 */
package com.velviria.almanac.torranix.view.gold

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.enum_.Shape
import com.velviria.almanac.torranix.R
import com.velviria.almanac.util.MediaPlayerUtil
import app.particle.ParticleBuilder
import app.particle.ParticleBuilderFactory
import app.particle.anim.Motion
import app.particle.anim.Particle
import app.particle.anim.SwayingParticle
import app.particle3.Rotation
import screen.ScreenUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

class GoldBloomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var timer: Timer? = null

    private var soundPlayer: MediaPlayerUtil? = MediaPlayerUtil()

    /**
     * Incremented on the Timer thread and reset by start. The handler reads the tick from msg.arg1
     * instead, so each message keeps the value it was sent with.
     */
    @Volatile
    private var tick = 0

    private var callback: ProgressCallback? = null

    /**
     * Filled by onMeasure and used as the gold bursts' anchor; both stay 0 until the first measure
     * pass.
     */
    private var measuredWidth = 0

    private var measuredHeight = 0

    /**
     * Runs on the main thread, so all view and particle work happens there. Message 400 ends the
     * show, and any other what is treated as a tick whose number is in arg1.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                400 -> {
                    soundPlayer?.release()
                    callback?.onFinish()
                }

                else -> {
                    // Tick n gives n/12 of 100, truncated: tick 1 gives 8, tick 6 gives 50 and
                    // tick 12 gives 100.
                    callback?.onProgress(progress = (msg.arg1 / 12F * 100).toInt())
                    for (i in 0 until 6) {
                        //金币、元宝
                        var res: Int
                        if (Random.nextInt(2) + 1 == 1) {
                            res = R.drawable.slg_icon_gold_mini
                        } else {
                            res = R.drawable.slg_icon_money_mini
                        }
                        spawnGoldBurst(res)
                    }
                    // These corner bursts run for 20 seconds, so those from late ticks are still
                    // moving after the finish message.
                    for (i in 0 until 4) {
                        spawnLeftTopBurst()
                        spawnRightTopBurst()
                    }
                    // The tick carried by the message is used, so bottom bursts appear only while
                    // it is below 8, normally ticks 1 to 7.
                    if (msg.arg1<8){
                        spawnBottomBurst()
                    }
                }
            }
        }
    }


    /**
     * Rises straight up from the anchor. x is a fixed random offset, and y grows linearly with the
     * animation fraction up to a random height below the screen height.
     */
    inner class BloomParticle : Particle() {

        private var range: Int = Random.nextInt(ScreenUtils.getScreenHeight(context))
        private val offsetX: Int =
            Random.nextInt(-ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenWidth() / 2)

        fun b(): Int {
            return range
        }

        /**
         * With range 1000 and radio 0.5 it returns (offsetX, -500). Negative y is upward, so at
         * radio 1 the particle is range pixels above the anchor.
         */
        override fun move(radio: Float, duration: Long): Pair<Int, Int> {
            val height = radio * b()
            return Pair(offsetX, -(height.toInt()))
        }

    }

    /**
     * 创建新的ValueAnimator
     */
    private fun buildAnimator(
        particleBuilder: ParticleBuilder,
        duration: Long,
        delay: Long = 0,
    ): ValueAnimator {
        // The animator only carries duration, delay and lifetime; its single active listener calls
        // remove on the owning builder when it ends.
        return ValueAnimator.ofInt(0, 1).apply {
            repeatCount = 0
            this.duration = duration
            this.startDelay = delay
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    particleBuilder.remove()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }
    }

    interface ProgressCallback {

        /**
         * 当前进度值，[0,100]
         */
        fun onProgress(progress: Int)

        fun onFinish()
    }


    /**
     * Projectile path with a random speed in [-800, 1000) and a random angle in [-1, π−1) radians,
     * fixed per particle. A negative speed reverses the direction. g is half of gravity, so h =
     * vy·t − ½·1000·t².
     */
    private fun createParticle(): Motion {
        return object : Motion {
            //加速度
            private val gravity = 1000

            //重力加速度
            private val g = gravity * 0.5f

            private val speed = Random.nextInt(
                -800,
                1000
            )

            private val angle = Random.nextDouble(PI) - 1

            private val vx = speed * cos(angle)

            private val vy = speed * sin(angle)

            override fun move(radio: Float, duration: Long): Pair<Int, Int> {
                // With vx 0, vy 600 and a 6000 ms run, radio 0.1 gives t 0.6 s and h 180, drawn
                // 180 px up. radio 0.5 gives t 3 s and h −2700, drawn 2700 px below. y is negated
                // because screen y grows downward.
                val t = radio * duration / 1000f
                val h = vy * t - g * t.pow(2)
                val x = vx * t
                return (x.toInt() to -h.toInt())
            }
        }
    }

    private fun spawnBottomBurst() {
        // size is 0, 1 or 2. The value 1 selects dot2 and the others select dot1, and the pixel
        // size becomes 10, 20 or 30.
        val size = Random.nextInt(3)
        val res: Int
        if (size == 1) {
            res = R.drawable.slg_icon_right_dot2
        } else {
            res = R.drawable.slg_icon_right_dot1
        }
        val cSize = (size + 1) * 10
        val mBuilder = ParticleBuilderFactory.create(context, this)
        // Anchored at the horizontal centre, 200 px above the screen bottom. The 5-second rise is
        // delayed by 0 or 500 ms.
        mBuilder.particleCount(10).anchor(width / 2, ScreenUtils.getScreenHeight(context) - 200)
            .size(cSize, cSize)
            .shapes(Shape.BITMAP)
            .bitmapRes(res)
            .animation(
                ParticleAnimation.h.b(
                    {
                        buildAnimator(mBuilder, duration = 5000, delay = (Random.nextInt(2) * 500).toLong())
                    },
                    { BloomParticle() }
                )
            )
        mBuilder.start()
    }

    /**
     * 金币、元宝
     */
    private fun spawnGoldBurst(res: Int) {
        val size = (Random.nextInt(2) + 1) * 80
        val mBuilder = ParticleBuilderFactory.create(context, this)
        mBuilder.particleCount(10).anchor(measuredWidth / 2, measuredHeight /2)
            .shapes(Shape.BITMAP)
            .size(size, size)
            .rotation(Rotation(300))
            .bitmapRes(res)
            .animation(
                ParticleAnimation.h.b(
                    {
                        buildAnimator(
                            mBuilder,
                            duration = 6000
                        )
                    },
                    { createParticle() }
                )
            )
        mBuilder.start()
    }

    /**
     * 左上角气泡
     */
    private fun spawnLeftTopBurst() {
        val size = Random.nextInt(2)
        val res: Int
        if (size == 1) {
            res = R.drawable.slg_icon_left_dot1
        } else {
            res = R.drawable.slg_icon_left_dot2
        }
        val mBuilder = ParticleBuilderFactory.create(context, this)
        mBuilder.particleCount(12).anchor(0, 0)
            .sizeRange(8, 15, 8, 15)
            .shapes(Shape.BITMAP)
            .bitmapRes(res)
            .animation(
                ParticleAnimation.h.b(
                    {
                        buildAnimator(mBuilder, duration = 20000)
                    },
                    { SwayingParticle() }
                )
            )
        mBuilder.start()
    }

    /**
     * 右上角气泡
     */
    private fun spawnRightTopBurst() {
        // The values 0, 3 and 4 all fall to dot1, so it is chosen three times in five. cSize is
        // 15, 30 or 45.
        val size = Random.nextInt(5)
        val res: Int
        val cSize = (Random.nextInt(3) + 1) * 15
        when (size) {
            1 -> {
                res = R.drawable.slg_icon_right_dot2
            }

            2 -> {
                res = R.drawable.slg_icon_right_dot3

            }

            else -> {
                res = R.drawable.slg_icon_right_dot1

            }
        }
        val mBuilder = ParticleBuilderFactory.create(context, this)
        mBuilder.particleCount(12).anchor(ScreenUtils.getScreenWidth(), 0)
            .size(cSize, cSize)
            .shapes(Shape.BITMAP)
            .bitmapRes(res)
            .animation(
                ParticleAnimation.h.b(
                    {
                        buildAnimator(mBuilder, duration = 20000)
                    },
                    { SwayingParticle() }
                )
            )
        mBuilder.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the spec sizes rather than the measured result, so under AT_MOST these hold the
        // available space.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    /**
     * 开始
     */
    fun start(callback: ProgressCallback?) {
        soundPlayer?.play(context, R.raw.sound_gold, 0, true)
        this.callback = callback
        removeAllViews()

        timer?.cancel()
        timer = Timer()
        tick = 0
        // The first run fires at once, then one every 500 ms, so ticks 1 to 12 land between 0 and
        // 5500 ms. The 13th run, at 6000 ms, posts the finish message and cancels its own timer.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                ++tick
                if (tick > 12) {
                    handler.sendEmptyMessage(400)
                    timer?.cancel()
                    return
                }
                handler.sendMessage(handler.obtainMessage(100, tick, 0))
            }
        }, 0, 500)
    }

    /**
     * 停止
     */
    fun stop() {
        removeAllViews()
        timer?.cancel()
        // Drops queued tick and finish messages, so a pending onFinish is not delivered. The sound
        // player is stopped here, not released.
        handler.removeCallbacksAndMessages(null)
        soundPlayer?.stop()
    }
}
