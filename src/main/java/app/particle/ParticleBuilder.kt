/*
 * Declares a chainable setup API for a particle effect. Each setter returns the builder so calls
 * can be strung together, and remove() and start() end the chain. ParticleViewBuilder implements
 * it and is the type ParticleBuilderFactory hands out.
 */
package app.particle

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.enum_.Shape

import app.particle3.Rotation

interface ParticleBuilder {

    /**
     * 颗粒样式
     */
    fun radius(radius: Float): ParticleBuilder

    fun size(width: Int, height: Int): ParticleBuilder

    fun colors(@ColorInt vararg colors: Int): ParticleBuilder

    fun animation(anim: ParticleAnimation): ParticleBuilder

    /**
     * 颗粒样子
     */
    fun shapes(vararg shapes: Shape): ParticleBuilder

    fun rotation(rotation: Rotation): ParticleBuilder

    /**
     * 颗粒数量
     */
    fun particleCount(count: Int): ParticleBuilder


    /**
     * Takes the lower and upper bounds of the width range, then the lower and upper bounds of the
     * height range.
     */
    fun sizeRange(
        leftWidth: Int,
        rightWidth: Int,
        leftHeight: Int,
        rightHeight: Int
    ): ParticleBuilder

    fun anchor(x: Int, y: Int): ParticleBuilder

    fun bitmapRes(@DrawableRes res: Int): ParticleBuilder

    fun remove()

    fun start()
}
