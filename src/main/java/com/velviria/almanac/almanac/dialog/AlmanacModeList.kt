/*
 * Builds the fixed list of almanac modes in the order traditional, big, detailed, quick. Each mode
 * is paired with a drawable made from its normal and selected mipmaps.
 */
package com.velviria.almanac.almanac.dialog

import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.expansion.ToastUtils

/**
 * createSelectorDrawable is called again on every call to this function; nothing is cached here.
 */
fun getModes() = listOf(
    ModeData(
        AlmanacMode.TraditionalMode,
        ToastUtils.createSelectorDrawable(
            R.mipmap.almanac_mode_traditional_normal,
            R.mipmap.almanac_mode_traditional_selected
        )
    ),

    ModeData(
        AlmanacMode.BigMode,
        ToastUtils.createSelectorDrawable(
            R.mipmap.almanac_mode_big_normal,
            R.mipmap.almanac_mode_big_selected
        )
    ),

    ModeData(
        AlmanacMode.DetailedMode,
        ToastUtils.createSelectorDrawable(
            R.mipmap.almanac_mode_detailed_normal,
            R.mipmap.almanac_mode_detailed_selected
        )
    ),
    ModeData(
        AlmanacMode.QuickMode,
        ToastUtils.createSelectorDrawable(
            R.mipmap.almanac_mode_quick_normal,
            R.mipmap.almanac_mode_quick_selected
        )
    )
)
