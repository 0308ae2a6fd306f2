/*
 * Has no members. A type opts in simply by implementing it.
 */
package com.velviria.almanac.widget

interface WidgetMarker {
}
