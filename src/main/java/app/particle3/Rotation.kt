package app.particle3

import com.bullfrog.particle.particle.RotationDirection

/**
 * 粒子的旋转
 */
class Rotation(
    val angle: Int = 0,
    val direction: RotationDirection = RotationDirection.ClockWise
)
