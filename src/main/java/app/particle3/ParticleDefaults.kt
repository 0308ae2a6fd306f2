/*
 * Default shape and rotation that ParticleConfig assigns to new instances.
 */
package app.particle3

import com.bullfrog.particle.enum_.Shape

object ParticleDefaults {
    val DEFAULT_SHAPE: Shape = Shape.CIRCLE
    val DEFAULT_ROTATION: Rotation = Rotation()
}
