/*
 * Configures one ParticleView, created together with the builder, and adds it to the container at
 * full width and height on start(). Setters write straight to that view and return this, so
 * settings build up across calls. Where two calls set the same flag, as size() and sizeRange() do,
 * the later call wins. remove() detaches the view, so a later start() adds it again.
 */
package app.particle

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.enum_.Shape
import com.bullfrog.particle.view.ParticleView

import app.particle3.Rotation

class ParticleViewBuilder(private val mContext: Context, private val mContainer: ViewGroup) :
    ParticleBuilder {
    private var mParticleView: ParticleView = ParticleView(mContext)

    private fun attach() =
        mContainer.addView(mParticleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    private fun detach() = mContainer.removeView(mParticleView)

    override fun radius(radius: Float): ParticleBuilder {
        mParticleView.apply {
            setRandomRadius(false)
            setRadius(radius)
        }
        return this
    }

    override fun size(width: Int, height: Int): ParticleBuilder {
        mParticleView.apply {
            setWidthSize(width)
            setHeightSize(height)
            setRandomSize(false)
        }
        return this
    }

    /**
     * Each color gets weight 1/count, so three colors get 1/3 each. A repeated color rewrites its
     * own key, and nothing clears entries from earlier calls.
     */
    override fun colors(vararg colors: Int): ParticleBuilder {
        val size = colors.size
        colors.forEach {
            mParticleView.colorMap[it] = 1f / size
        }
        return this
    }

    override fun animation(anim: ParticleAnimation): ParticleBuilder {
        mParticleView.anim = anim
        return this
    }

    /**
     * Appends to the shape list without clearing it.
     */
    override fun shapes(vararg shapes: Shape): ParticleBuilder {
        shapes.forEach {
            mParticleView.shapeList.add(it)
        }
        return this
    }

    override fun rotation(rotation: Rotation): ParticleBuilder {
        mParticleView.setRotation(rotation)
        return this
    }

    override fun particleCount(count: Int): ParticleBuilder {
        mParticleView.particleNum = count
        return this
    }

    override fun sizeRange(
        leftWidth: Int,
        rightWidth: Int,
        leftHeight: Int,
        rightHeight: Int
    ): ParticleBuilder {
        // Turns random sizing back on, undoing an earlier size() call; both ranges include their
        // end values.
        mParticleView.apply {
            setRandomSize(true)
            widthSizeRange = IntRange(leftWidth, rightWidth)
            heightSizeRange = IntRange(leftHeight, rightHeight)
        }
        return this
    }

    override fun anchor(x: Int, y: Int): ParticleBuilder {
        mParticleView.apply {
            anchorX = x
            anchorY = y
        }
        return this
    }

    override fun bitmapRes(res: Int): ParticleBuilder {
        val drawable = ContextCompat.getDrawable(mContext, res)
        mParticleView.setBitmap(drawable?.toBitmap())
        return this
    }

    override fun remove() = detach()

    override fun start() {
        // Checking the parent keeps addView from running on a view the container already holds,
        // which ViewGroup rejects. After remove(), the view takes the b() path again.
        if (mParticleView.parent != mContainer) {
            attach()
            mParticleView.b()
        } else {
            mParticleView.n()
        }
    }


}
