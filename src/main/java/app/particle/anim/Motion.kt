/*
 * Contract for particle motion: maps a time step and duration to an integer (x, y) offset.
 */
package app.particle.anim

interface Motion {

    fun move(deltaTime: Float, duration: Long): Pair<Int, Int>
}
