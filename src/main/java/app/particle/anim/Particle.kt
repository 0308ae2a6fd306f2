/*
 * Moves a particle in a straight line: speed and direction are drawn at random once per instance,
 * and move scales both by deltaTime, ignoring duration.
 */
package app.particle.anim

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

open class Particle : Motion {
    open val speed = Random.nextInt(150, 800)            // 随机速度
    val angle: Double = Random.nextDouble(2 * PI)   // 随机角度

    override fun move(
        deltaTime: Float,
        duration: Long
    ): Pair<Int, Int> {

        // Speed 400, deltaTime 0.5 and angle 0 give dx 200 and dy 0; toInt then truncates toward
        // zero.
        val dx = speed * deltaTime * cos(angle)
        val dy = speed * deltaTime * sin(angle)

        return Pair(dx.toInt(), dy.toInt())
    }
}
