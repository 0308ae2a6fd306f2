/*
 * Pairs a calendar mode with the drawable shown for its tile.
 */
package com.velviria.almanac.perpetualcalendar.dialog

import android.graphics.drawable.Drawable
import com.velviria.almanac.calendar.CalendarMode

data class ModeData(
    val mode: CalendarMode,
    val drawable: Drawable
)
