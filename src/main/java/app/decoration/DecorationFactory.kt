/*
 * Builds a LinearDecoration whose size is set in dp from the given float.
 */
package app.decoration

import com.velviria.almanac.base.divider.LinearDecoration

object DecorationFactory {

    fun createDecoration(decorationSize: Float): LinearDecoration {
        return LinearDecoration().setSizeDp(decorationSize)
    }
}
