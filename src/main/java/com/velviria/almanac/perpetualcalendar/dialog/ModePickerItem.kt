/*
 * A card of the mode picker: a calendar mode with its tile.
 */
package com.velviria.almanac.perpetualcalendar.dialog

data class ModePickerItem(
    val data: ModeData,
    val isSelected: Boolean = false
)
