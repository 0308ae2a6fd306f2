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

    /** Blank space of [size] dp between the rows. */
    fun spaceDecoration(size: Float): LinearDecoration {
        return LinearDecoration().setSizeDp(size)
    }

    /** A divider line [size] dp thick, inset [margin] dp at both ends; colour it with setColor. */
    fun lineDecoration(size: Float, margin: Float): LinearDecoration {
        return LinearDecoration().setSizeDp(size).setBorder(margin, 0f, margin, 0f)
    }
}
