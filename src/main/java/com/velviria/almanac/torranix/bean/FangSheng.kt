package com.velviria.almanac.torranix.bean

/**
 * The release-life animals the server offers; list may be null.
 */
data class FangSheng(var list: List<AnimalConfig>?)
