/*
 * One card of the mode settings: the mode, its preview image and its button's text colour.
 */
package com.velviria.almanac.base.bean.setting

import com.velviria.almanac.setting.FeiXingMode

data class FeiXingModeData(
    val mode: FeiXingMode,
    val img: Int,
    val textColor: Int
)
