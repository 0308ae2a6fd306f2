package app.decor

import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.base.divider.LinearDecoration

object DecorationFactory {

    /**
     * Sizes are in dp; every call returns a new decoration instance.
     */
    fun gridDecoration(width: Float, height: Float): GridDecoration {
        return GridDecoration().setSizeDp(width, height)
    }

    fun linearDecoration(size: Float): LinearDecoration {
        return LinearDecoration().setSizeDp(size)
    }
}
