/*
 * An image view that shows a label icon loaded from a string source and drifts up and down.
 * setupLabelInfo does nothing for an empty icon. Otherwise it starts the bitmap load and the float
 * animation together. The load callback resizes the view to 1.2 times the bitmap before showing
 * it, and onDetachedFromWindow cancels the animator.
 */
package galmerio.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import imageloader.ImageLoadCallback
import imageloader.ImageLoader2
import kotlin.random.Random
import galmerio.model.LampDetailLabel

class MdDetailGongXiaoLabelView : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(
        context, attrs
    )

    private var moveAnimation: ObjectAnimator? = null
    
    @SuppressLint("ObjectAnimatorBinding")
    private fun startAnimation() {

        // Keyframes at 20, 0 and -20 px. With REVERSE repeat the view travels from 20 to -20 over
        // 2000 ms and back, with no end.
        moveAnimation = ObjectAnimator.ofFloat(this, "translationY", 20f, 0f, -20f)
        moveAnimation?.let {
            it.duration = 2000
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.REVERSE
            it.interpolator = LinearInterpolator()
            // A delay in [0, 1000) ms puts labels that start at the same moment out of step.
            it.startDelay = Random.nextLong(0, 1000)
            it.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        moveAnimation?.let {
            if (it.isStarted) {
                it.cancel()
            }
        }
    }

    /**
     * 设置功效的标签图标
     */
    fun setupLabelInfo(lampDetailLabel: LampDetailLabel) {
        if (!TextUtils.isEmpty(lampDetailLabel.label_icon)) {
            // The view must have an Activity context, since any other context makes this cast
            // throw.
            val activity = context as Activity
            ImageLoader2.getInstance().loadBitmap(activity, lampDetailLabel.label_icon, object : ImageLoadCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    if (!activity.isFinishing) {
                        val params = layoutParams
                        // Example: a 100 x 50 bitmap gives a 120 x 60 px view. The layout params
                        // must already exist, as they do once the view has a parent.
                        params.width = (bitmap.width * 1.2f).toInt()
                        params.height = (bitmap.height * 1.2f).toInt()
                        // Reassigning the params makes the view request a layout with the new
                        // size.
                        layoutParams = params
                        setImageBitmap(bitmap)
                    }
                }

                override fun onFail() {}
            })
            // The animation starts right away, whether or not the load later succeeds.
            startAnimation()
        }
    }
}
