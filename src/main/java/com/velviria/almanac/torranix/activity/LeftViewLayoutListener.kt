package com.velviria.almanac.torranix.activity

import android.view.View
import android.view.ViewTreeObserver

/**
 * Once the left couplet is laid out, rolls both couplets of the tablet screen up, so that they
 * unroll from the top when the doors have opened.
 */
class LeftViewLayoutListener(
    private val ivLeft: View,
    private val activity: DaPaiActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (ivLeft.height > 0) {
            activity.viewBinding.ivLeft.progress = 0f
            activity.viewBinding.ivRight.progress = 0f
            ivLeft.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
