/*
 * Text matching of almanac items across traditional and simplified characters.
 */
package com.velviria.almanac.expansion

import oms.mmc.util.ChineseConverter

/**
 * Whether the text contains [other], comparing traditional and simplified characters as the same
 * (both are turned to simplified first).
 */
fun String.containsIngoreCn(other: String): Boolean =
    ChineseConverter.toSimplified(this).contains(ChineseConverter.toSimplified(other))
