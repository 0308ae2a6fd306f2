/*
 * Gives the wooden fish's tap feedback by having the view model vibrate and play the wooden fish
 * sound when the watched animation starts.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator

import com.velviria.almanac.torranix.R

/**
 * 点击木鱼之后的开始反馈监听
 */
class StartFeedbackListener(val vm: WoodFishVM) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    /**
     * The feedback runs at start rather than end, so it comes with the tap itself.
     */
    override fun onAnimationStart(animation: Animator) {
        vm.startVibrate()
        vm.mMediaPlayerUtil.play(vm.appCompatActivity, R.raw.tool_wooden_fish)
    }
}
