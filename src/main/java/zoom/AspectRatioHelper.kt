package zoom

import android.content.Context
import android.view.View

/**
 * Keeps the month grid's container sized to the grid while the grid's cell height factor changes
 * (MonthBinder.zoomIn / zoomOut).
 */
class AspectRatioHelper private constructor(
    private val container: View?,
    private val target: View?
) {

    /** Told the new cell height factor after each zoom step. */
    fun interface GradientDrawableParser {
        fun onScaleChanged(scale: Float)
    }

    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun updateScale(scale: Float) {
        if (!enabled) return
        target?.requestLayout()
        container?.requestLayout()
    }

    companion object {
        @JvmStatic
        fun create(context: Context?, container: View?, target: View?): AspectRatioHelper =
            AspectRatioHelper(container, target)
    }
}
