/*
 * Mutable settings holder for one particle effect. Each field starts with a default, and shape and
 * rotation come from ParticleDefaults.
 */
package app.particle3

import android.graphics.Bitmap
import android.graphics.Color
import com.bullfrog.particle.enum_.Shape

class ParticleConfig {
    var color: Int = Color.GREEN

    /** 形状 */
    var shape: Shape = ParticleDefaults.DEFAULT_SHAPE

    /** 粒子数量 */
    var count: Int = 10

    /** 粒子大小 */
    var size: Int = 10

    /** 旋转 */
    var rotation: Rotation = ParticleDefaults.DEFAULT_ROTATION

    /** 粒子速度*/
    var speed: Float = 8f

    /** 粒子减速 */
    var gravity: Float = 1.5f

    /** 粒子图片 */
    var bitmap: Bitmap? = null
}
