/*
 * Computes a parabolic offset from a random launch speed and an angle in the upper half-plane,
 * under a constant gravity g. A negative speed mirrors the launch direction.
 */
package app.particle.anim

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

open class ProjectileParticle : Motion {
    // 加速度
    val g = 1000

    // 初速度大小
    val speed = Random.nextInt(-800, 800)
    val angle = Random.nextDouble(PI)      // 发射角度

    // 初速度分解
    var velocityX = speed * cos(angle)
    var velocityY = speed * sin(angle)

    override fun move(deltaTime: Float, duration: Long): Pair<Int, Int> {
        // 模拟抛物线运动
        val t = (duration * deltaTime / 1000).toDouble()
        val dx = velocityX * t
        val dy = velocityY * t - 0.5f * g * t.pow(2).toFloat()

        // 返回相对初始位置的偏移量
        return Pair(dx.toInt(), -dy.toInt())
    }
}
