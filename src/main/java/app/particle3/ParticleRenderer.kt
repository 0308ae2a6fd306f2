/*
 * Contract for drawing one particle effect. Implementers expose alpha, size and a Motion position,
 * draw each frame onto the given Canvas with the given Paint, and return their ParticleConfig.
 */
package app.particle3

import android.graphics.Canvas
import android.graphics.Paint
import app.particle.anim.Motion

/**
 * 粒子渲染器的接口
 */
interface ParticleRenderer {

    /**
     * 透明度
     */
    val alpha: Int

    /**
     * 尺寸
     */
    val size: Int

    /**
     * 位置
     */
    val position: Motion

    /**
     * 绘制新的帧
     */
    fun draw(canvas: Canvas, paint: Paint)

    /**
     * 重设渲染器
     */
    fun reset() {}

    /**
     * 设置缩放
     */
    fun setScale(scale: Float)

    /**
     * 设置速度
     */
    fun setSpeedLimit(speedLimit: Int) {

    }

    /**
     * 设置生命时间
     */
    fun setLifetime(lifetime: Int) {

    }

    /**
     * 设置发射率
     */
    fun setEmitRate(emitRate: Int) {

    }

    /**
     * 设置原点
     */
    fun setOrigin(origin: Motion) {

    }

    /**
     * 设置最大粒子数
     */
    fun setMaxParticles(maxParticles: Int) {

    }

    /**
     * This is abstract, like draw and setScale. reset and the other setters default to empty
     * bodies, so implementers may ignore them.
     */
    fun config(): ParticleConfig
}
