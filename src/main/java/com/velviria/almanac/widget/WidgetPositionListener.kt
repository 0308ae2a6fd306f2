/*
 * Callbacks for a start position and two end positions. Each defaults to doing nothing, so
 * implementers override only the ones they need.
 */
package com.velviria.almanac.widget

interface WidgetPositionListener {
    fun onClickStartPosition() {}
    fun onClickEndOnePosition() {}
    fun onClickEndTwoPosition() {}
}
