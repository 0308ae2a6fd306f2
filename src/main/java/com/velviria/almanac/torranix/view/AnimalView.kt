/*
 * Spawns a batch of SVGA sprites inside a FrameLayout, moves each along one of three motion styles
 * picked by a level string, then removes it. spawnAnimals creates count views and posts them on
 * the main looper 2 s apart; each is added, then handed to animateHigh, animateMedium or
 * animateLow. Every style's listener makes the view visible at start and removes it at the end,
 * and only the sprite whose index equals count - 1 calls AnimationFinishListener.onFinish. The
 * medium style runs two legs: a quadratic curve, then, from AnimalViewFlyListener, a cubic path to
 * one of three frog end points, with the alpha fade carried over.
 */
package com.velviria.almanac.torranix.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import app.almanac.bezier.BezierUtil

import com.velviria.almanac.base.ext.dp
import com.velviria.almanac.glide.loadUrl
import com.opensource.svgaplayer.SVGAImageView

import kotlin.math.atan2
import kotlin.random.Random

import screen.ScreenUtils

class AnimalView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Targets for the medium second leg: index 0 sits 100 px past the left edge at two thirds of
     * the height, index 1 a third across at two fifths, index 2 150 px past the right edge at half
     * height.
     */
    private val frogEndPoints = ArrayList<PointF>()
    /**
     * Read-only view of the same list, indexed by AnimalViewFlyListener.
     */
    val frogEndList: List<PointF>
        get() = frogEndPoints
    /**
     * Main-looper handler, so the delayed spawns run on the UI thread, where addView and the
     * animators are used.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * Number of sprites each spawnAnimals call creates; finish listeners compare their index with
     * count - 1 when they end, so the value at that moment decides which sprite triggers onFinish.
     */
    var count = 1
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Screen size is read once at construction, so the end points do not follow later size
     * changes.
     */
    init {
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight(context)
        frogEndPoints.add(PointF(-100f, screenHeight * 2 / 3f))
        frogEndPoints.add(PointF(screenWidth * 1 / 3f, screenHeight * 2 / 5f))
        frogEndPoints.add(PointF(screenWidth + 150f, screenHeight * 1 / 2f))
    }

    /**
     * centerX and centerY give every sprite's start position in this layout's pixels; level
     * selects the motion style.
     */
    fun spawnAnimals(
        url: String?,
        centerX: Int,
        centerY: Int,
        level: String,
        listener: AnimationFinishListener
    ) {
        // A count of 0 or less spawns nothing and never calls onFinish.
        for (i in 0..<count) {
            val iv = SVGAImageView(context)
            iv.loadUrl(url)
            val layout = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.gravity = Gravity.BOTTOM
            layout.width = 60f.dp
            layout.height = 60f.dp
            iv.layoutParams = layout
            // Hidden until the chosen animation's start callback shows it.
            iv.visibility = GONE
            // Sprites start 2 s apart: with count 3 they appear at 0, 2000 and 4000 ms.
            val delay = i * 2000L
            handler.postDelayed({
                addView(iv)
                // Any other level adds the view but starts no animation, so it stays GONE in the
                // layout and no finish callback runs for it.
                when (level) {
                    "high" -> {
                        animateHigh(iv, i, centerX, centerY, listener)
                    }

                    "medium" -> {
                        animateMedium(iv, i, centerX, centerY, listener)
                    }

                    "low" -> {
                        animateLow(iv, i, centerX, centerY, listener)
                    }
                }
            }, delay)
        }
    }

    /**
     * High style: over 6 s the sprite rises from the center past the top edge while drifting to a
     * random x, shrinking from 1.2 to 0.8, fading to 0.7 and swinging through 0, 30 and 10
     * degrees.
     */
    private fun animateHigh(iv: ImageView, i: Int, centerX: Int, centerY: Int, listener: AnimationFinishListener) {
        // The end x is random in [0, screenWidth - 200): on a 1080 px wide screen, 0 to 879.
        val animXd = ObjectAnimator.ofFloat(
            iv,
            "x",
            centerX.toFloat(),
            Random.nextInt(0, ScreenUtils.getScreenWidth() - 200).toFloat()
        )
        val animYd = ObjectAnimator.ofFloat(iv, "y", centerY.toFloat(), -200f)
        val animSX = ObjectAnimator.ofFloat(iv, "scaleX", 1.2f, 0.8f)
        val animSY = ObjectAnimator.ofFloat(iv, "scaleY", 1.2f, 0.8f)
        val animR = ObjectAnimator.ofFloat(iv, "rotation", 0f, 30f, 10f)
        val animAlpha = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0.7f)
        // The listener sits on one child, but all six share the set's 6000 ms duration and no
        // delay, so it ends when the whole set ends.
        animSY.addListener(AnimalViewHighListener(iv, this, i, listener))
        val set = AnimatorSet()
        set.playTogether(animXd, animYd, animSX, animSY, animAlpha, animR)
        set.duration = 6000
        set.start()
    }

    /**
     * Medium style, first leg: a 3 s curve from the center with the sprite turned 60 degrees;
     * AnimalViewFlyListener then starts the second leg from controlPoint2.
     */
    fun animateMedium(
        iv: ImageView,
        i: Int,
        centerX: Int,
        centerY: Int,
        listener: AnimationFinishListener
    ) {
        val fcx = centerX.toFloat()
        val fcy = centerY.toFloat()
        val animAlpha = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f)
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Both points depend on the screen: on 1080x1920 with center (540, 1500), controlPoint1 is
        // (640, 960) and controlPoint2 is (880, 1280).
        val controlPoint1 = PointF(fcx + 100f, screenHeight / 2f)
        val controlPoint2 = PointF(screenWidth - 200f, screenHeight * 2 / 3f)
        val animator = ValueAnimator()
        // The evaluator ignores its start and end arguments and works from t alone, so this value
        // only makes the animated type a PointF.
        animator.setObjectValues(PointF(fcx, fcy))
        animator.addUpdateListener { va ->
            val pointF = va.animatedValue as PointF
            iv.x = pointF.x
            iv.y = pointF.y
        }
        // t is the interpolated fraction; the center, controlPoint1 and controlPoint2 go to
        // BezierUtil.quadraticPoint.
        animator.setEvaluator { t, _, _ ->
            val startPoint = PointF(fcx, fcy)
            return@setEvaluator BezierUtil.quadraticPoint(t, startPoint, controlPoint1, controlPoint2)
        }
        // animAlpha is not started here; the fly listener reuses it for the fade in the second
        // leg.
        animator.addListener(
            AnimalViewFlyListener(
                iv,
                this,
                controlPoint2,
                screenHeight,
                fcy,
                screenWidth,
                animAlpha,
                i,
                listener
            )
        )
        iv.rotation = 60f
        animator.duration = 3000L
        animator.start()
    }

    /**
     * Low style: a 6 s cubic curve from the center to a random point in the upper middle of the
     * screen, turning the sprite toward its direction while it shrinks and fades out.
     */
    private fun animateLow(
        iv: ImageView,
        i: Int,
        centerX: Int,
        centerY: Int,
        listener: AnimationFinishListener
    ) {
        val fcx = centerX.toFloat()
        val fcy = centerY.toFloat()
        // finalX is random in [50, screenWidth*2/3); finalY lies in a 50 dp band just above two
        // fifths of the height, whose exclusive upper bound is 768 on a 1920 px screen.
        val finalX = Random.nextInt(50, ScreenUtils.getScreenWidth() * 2 / 3).toFloat()
        val finalY =
            Random.nextInt(
                ScreenUtils.getScreenHeight(context) * 2 / 5 - 50f.dp,
                ScreenUtils.getScreenHeight(context) * 2 / 5
            ).toFloat()
        val animSX = ObjectAnimator.ofFloat(iv, "scaleX", 1.2f, 0.8f)
        val animSY = ObjectAnimator.ofFloat(iv, "scaleY", 1.2f, 0.8f)
        val animAlpha = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f)
        val c1x = fcx - 100f
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val c1y = screenHeight / 2F
        val c2x = screenWidth
        // Int division happens before the multiply: a height of 1000 gives 1000/3 = 333, so c2y is
        // 666, not 666.67.
        val c2y = screenHeight / 3 * 2F
        val path = Path()
        path.moveTo(fcx, fcy)
        // The path repeats the evaluator's curve so PathMeasure can supply the tangent used for
        // rotation.
        path.cubicTo(c1x, c1y, c2x, c2y, finalX, finalY)
        val animator = ValueAnimator()
        animator.setObjectValues(PointF(fcx, fcy))
        val pathMeasure = PathMeasure(path, false)
        val tangent = FloatArray(2)
        animator.addUpdateListener { va ->
            run {
                val pointF = va.animatedValue as PointF
                iv.x = pointF.x
                iv.y = pointF.y
                val fraction = va.animatedFraction
                // Samples the tangent at the same fraction of the path length as the animation
                // progress.
                pathMeasure.getPosTan(pathMeasure.length * fraction, null, tangent)
                val angle = Math.toDegrees(atan2(tangent[1].toDouble(), tangent[0].toDouble()))
                // atan2 gives the heading in screen coordinates, 0 moving right and 90 moving
                // down; adding 90 makes rotation 90 for a rightward move and 180 for a downward
                // one.
                iv.rotation = angle.toFloat() + 90
            }
        }
        // Rebuilds the same four points on each frame; as in animateMedium, the start and end
        // arguments are ignored.
        animator.setEvaluator { t, _, _ ->
            val startPoint = PointF(fcx, fcy)
            val c1 = PointF(fcx - 100f, screenHeight / 2f)
            val c2 = PointF(screenWidth, screenHeight / 3 * 2f)
            val endPoint = PointF(finalX, finalY)
            return@setEvaluator BezierUtil.cubicPoint(t, startPoint, c1, c2, endPoint)
        }
        val set = AnimatorSet()
        set.playTogether(animator, animSX, animSY, animAlpha)
        set.duration = 6000
        // Listening on the set means the view is removed only after all four animations end.
        set.addListener(AnimalViewLowListener(iv, this, i, listener))
        set.start()
    }

    /**
     * Used by the high style: shows the sprite at start, removes it at end and reports completion
     * only for the sprite whose index is count - 1.
     */
    class AnimalViewHighListener(
        private val view: ImageView,
        private val parent: AnimalView,
        private val index: Int,
        private val listener: AnimationFinishListener
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            parent.removeView(view)
            if (index == parent.count - 1) {
                listener.onFinish()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    /**
     * Same visibility, removal and last-index rules as AnimalViewHighListener, attached to the low
     * style's whole set.
     */
    class AnimalViewLowListener(
        private val view: ImageView,
        private val parent: AnimalView,
        private val index: Int,
        private val listener: AnimationFinishListener
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            parent.removeView(view)
            if (index == parent.count - 1) {
                listener.onFinish()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    /**
     * Starts the medium second leg when the first ends; point2 is the first leg's last control
     * point and fcy the original center y.
     */
    class AnimalViewFlyListener(
        private val view: ImageView,
        private val parent: AnimalView,
        private val point2: PointF,
        private val screenHeight: Int,
        private val fcy: Float,
        private val screenWidth: Float,
        private val animAlpha: ObjectAnimator,
        private val index: Int,
        private val listener: AnimationFinishListener
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            view.rotation = 0f
            // Second leg: fly to one of the frog end points picked at random
            val index = Random.nextInt(0, 3)
            // The random index 0, 1 or 2 picks a frog end point; this local hides the spawn index,
            // which is why this.index is passed on below.
            val pointE = parent.frogEndList[index]
            val ty = pointE.y
            val tx = pointE.x
            // point1 keeps point2's x at a third of the height; point3 lies near the left edge for
            // target 0 and mid-screen for 1, both 100 px above the center y, and for 2 it sits 200
            // px in from the right edge at the target's height.
            val point1 = PointF(point2.x, screenHeight * 1 / 3F)
            val point3: PointF = when (index) {
                0 -> {
                    PointF(100f, fcy - 100)
                }

                1 -> {
                    PointF(screenWidth / 2, fcy - 100)
                }

                else -> {
                    PointF(screenWidth - 200, ty)
                }
            }
            val path = Path()
            path.moveTo(point2.x, point2.y)
            path.cubicTo(point1.x, point1.y, point3.x, point3.y, tx, ty)
            val animator = ValueAnimator()
            animator.setObjectValues(PointF(point2.x, point2.y))
            val pathMeasure = PathMeasure(path, false)
            val tangent = FloatArray(2)
            animator.addUpdateListener {
                val fraction = it.animatedFraction
                val pointF = it.animatedValue as PointF
                view.x = pointF.x
                view.y = pointF.y
                pathMeasure.getPosTan(pathMeasure.length * fraction, null, tangent)
                // Negating the tangent's y gives a counterclockwise angle, so rotation is 120 for
                // a rightward move and 30 for a straight-up move.
                val angle = Math.toDegrees(atan2(-tangent[1].toDouble(), tangent[0].toDouble()))
                view.rotation = 120 - angle.toFloat()
            }
            // Slows the sprite as it nears its target; the evaluator receives the decelerated
            // fraction as t.
            animator.interpolator = DecelerateInterpolator()
            animator.setEvaluator { t, _, _ ->
                val startPoint = point2
                val c1 = point1
                val c2 = point3
                val endPoint = PointF(tx, ty)
                return@setEvaluator BezierUtil.cubicPoint(t, startPoint, c1, c2, endPoint)
            }
            // The fade starts 200 ms into the leg; AnimatorSet.setDuration below gives both
            // children 3000 ms.
            animAlpha.startDelay = 200
            animAlpha.duration = 2000
            val set = AnimatorSet()
            set.playTogether(animator, animAlpha)
            // At the end the sprite is removed, and the last spawned sprite reports completion.
            set.addListener(
                AnimalViewRemoveListener(
                    view,
                    parent,
                    this.index,
                    listener
                )
            )
            set.duration = 3000
            set.start()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        /**
         * Nested in the fly listener but not inner, so the parent view is passed in; it shows the
         * sprite at start, which is already visible from the first leg.
         */
        class AnimalViewRemoveListener(
            private val view: ImageView,
            private val parent: AnimalView,
            private val index: Int,
            private val listener: AnimationFinishListener
        ) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                parent.removeView(view)
                if (index == parent.count - 1) {
                    listener.onFinish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        }
    }

    /**
     * Called at most once per spawnAnimals batch, when the sprite with index count - 1 finishes
     * its last animation.
     */
    interface AnimationFinishListener {
        fun onFinish()
    }
}
