package com.velviria.almanac.base.ext

import com.velviria.almanac.util.res.GsonUtils

/** A value as JSON text. */
fun toJson(value: Any?): String = GsonUtils.toJson(value)
