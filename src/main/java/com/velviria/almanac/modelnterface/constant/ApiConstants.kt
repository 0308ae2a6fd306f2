package com.velviria.almanac.modelnterface.constant

/**
 * Paths of the almanac service's requests.
 */
object ApiConstants {
    /** The huangli card pictures (festivals, solar terms, days). */
    const val HUANGLI_PICTURE_PATH = "/almanac/huangli/pictures"
}
