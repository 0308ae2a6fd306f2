package com.velviria.almanac.base.ext

import com.velviria.almanac.util.res.GsonUtils

/** This value as JSON text. */
fun Any?.toJson(): String = GsonUtils.toJson(this)
