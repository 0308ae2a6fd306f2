/*
 * Makes both door views invisible when an animation ends; start, repeat and cancel do nothing. A
 * cancelled Android animator also calls onAnimationEnd, so the doors are hidden then as well.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class HideDoorsListener(private val leftDoor: ImageView, private val rightDoor: ImageView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        leftDoor.visibility = View.INVISIBLE
        rightDoor.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
