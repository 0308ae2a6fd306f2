/*
 * Listens for the end of a particle burst's animator, removes that burst and, once every step is
 * done, reports completion to the activity.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import app.particle.ParticleBuilder
import analytics.Analytics

class AnimEndListener(private val particleManager: ParticleBuilder,
                      private val activity: ZhuangZhongActivity) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        particleManager.remove()
        // The step count is raised right after the burst starts, so after the third hit this reads
        // 3.
        if (activity.currentStep > 2) {
            Analytics.onEvent(activity, "V221_zhong_done")
            activity.showFinishDialog()
        }
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
