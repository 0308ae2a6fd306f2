/*
 * Maps a stored cache string to an almanac mode by comparing it with each mode's cacheValue.
 */
package com.velviria.almanac.almanac

/**
 * Returns the mode whose cache value matches [value], or [AlmanacMode.TraditionalMode] if none matches.
 */
fun parseModeOrDefault(value: String?): AlmanacMode {
    return findMode(value) ?: AlmanacMode.TraditionalMode
}

/**
 * Null or unmatched input gives null, which parseModeOrDefault turns into the traditional mode.
 */
fun findMode(value: String?): AlmanacMode? = when (value) {
    AlmanacMode.BigMode.cacheValue -> AlmanacMode.BigMode
    AlmanacMode.DetailedMode.cacheValue -> AlmanacMode.DetailedMode
    AlmanacMode.QuickMode.cacheValue -> AlmanacMode.QuickMode
    AlmanacMode.TraditionalMode.cacheValue -> AlmanacMode.TraditionalMode
    else -> null
}

@JvmName("findModeOf")
fun String?.findMode(): AlmanacMode? = findMode(this)

@JvmName("parseModeOrDefaultOf")
fun String?.parseModeOrDefault(): AlmanacMode = parseModeOrDefault(this)
