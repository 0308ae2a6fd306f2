/*
 * One card of the mode settings: the mode, its preview image and its button's text colour.
 */
package com.velviria.almanac.base.bean.setting

import com.velviria.almanac.almanac.AlmanacMode

data class AlmanacModeData(
    val mode: AlmanacMode,
    val img: Int,
    val textColor: Int
)
