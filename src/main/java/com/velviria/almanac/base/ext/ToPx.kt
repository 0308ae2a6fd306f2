package com.velviria.almanac.base.ext

import util.display.DensityUtils

/** dp (or sp at the normal font scale) to px. */
fun toPx(value: Number): Int = DensityUtils.dpToPx(value.toFloat())
