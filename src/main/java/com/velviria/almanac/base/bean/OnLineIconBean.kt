package com.velviria.almanac.base.bean

/**
 * A picture offered by the online config (the almanac pictures pages): its name and image address.
 */
data class OnLineIconBean(
    val name: String? = null,
    val icon: String? = null
)
