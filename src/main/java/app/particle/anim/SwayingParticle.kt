/*
 * Returns a fixed random horizontal offset and a vertical offset that grows linearly with
 * deltaTime times a random speed.
 */
package app.particle.anim

import kotlin.random.Random

open class SwayingParticle : Particle() {
    override val speed = Random.nextInt(800)
    val offsetX = Random.nextInt(-300, 300)

    override fun move(deltaTime: Float, duration: Long): Pair<Int, Int> {
        return Pair(offsetX, (deltaTime * speed).toInt())
    }
}
