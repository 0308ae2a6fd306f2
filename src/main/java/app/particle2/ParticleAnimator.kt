/*
 * Drives a list of ParticleRenderer objects from one ValueAnimator supplied by the
 * ParticleAnimation. The constructor first gives every renderer the animation's origin, then
 * builds the animator, and start() runs it. On each frame, every renderer's position is moved by
 * the current fraction and the duration, and the resulting offsets and a rotation value are
 * written back into it.
 */
package app.particle2

import android.animation.ValueAnimator
import app.particle3.ParticleRenderer
import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.particle.RotationDirection

internal class ParticleAnimator(private val particles: List<ParticleRenderer>, animation: ParticleAnimation) {

    private var animator: ValueAnimator? = null

    init {
        initParticles(animation)
        createAnimator(animation)
    }

    private fun createAnimator(animation: ParticleAnimation) {
        animator = animation.b()
        animator!!.apply {
            // The duration is read once, when the listener is installed, so later changes to the
            // animator's duration do not reach move or the scale formula.
            val duration = this.duration
            addUpdateListener { animation ->
                val animatedFraction = animation.animatedFraction
                particles.forEach {
                    val motion = it.position.move(animatedFraction, duration)
                    // If move returns null, both offsets are taken as 0.
                    it.setMaxParticles(it.alpha + (motion?.first ?: 0))
                    it.setEmitRate(it.size + (motion?.second ?: 0))
                    val rotationAngle = it.config().rotation
                    // The value grows linearly with time as sign × angle × duration ms × fraction
                    // / 1000; for example, anticlockwise with angle 90, duration 2000 and fraction
                    // 0.5 gives -90.
                    it.setScale(
                            (if (rotationAngle.direction == RotationDirection.ClockWise) 1 else -1) * rotationAngle.angle * duration * animatedFraction / 1000f
                    )
                }
            }
        }
    }

    private fun initParticles(animation: ParticleAnimation) {
        particles.forEach {
            it.setOrigin(animation.c())
        }
    }

    fun start() {
        animator?.start()
    }
}
