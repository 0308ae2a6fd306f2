package com.velviria.almanac.torranix.bean

/**
 * How many of one animal were released, as the text the record screen shows.
 */
data class FangShengCount(var icon_url: String?, var count: String?)
