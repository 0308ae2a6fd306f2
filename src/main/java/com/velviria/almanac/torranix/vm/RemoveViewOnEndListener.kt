/*
 * Removes the given ImageView from its RelativeLayout when the watched animation ends, so each
 * temporary effect view is taken out again.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator
import android.widget.ImageView
import android.widget.RelativeLayout

class RemoveViewOnEndListener(val layout: RelativeLayout, val view: ImageView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * A cancelled animator also reports end, so cancelling still removes the view.
     */
    override fun onAnimationEnd(animation: Animator) {
        layout.removeView(view)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {

    }
}
