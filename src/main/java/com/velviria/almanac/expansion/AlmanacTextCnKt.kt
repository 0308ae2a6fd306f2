/*
 * Text matching of almanac items across traditional and simplified characters.
 */
package com.velviria.almanac.expansion

/**
 * Whether the text contains [other], comparing traditional and simplified characters as the same
 * (both are turned to simplified with the t2s table first).
 */
fun String.containsIngoreCn(other: String): Boolean {
    val converter: chartable.ChineseConverter? = try {
        chartable.ChineseConverter.getInstance()
    } catch (e: java.io.IOException) {
        null
    }
    if (converter == null) return contains(other)
    return converter.convert(this).contains(converter.convert(other))
}
