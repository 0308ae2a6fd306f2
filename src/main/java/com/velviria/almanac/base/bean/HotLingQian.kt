package com.velviria.almanac.base.bean

/**
 * A popular divination lot of the lot card: its product id (opens the lot's detail) and name.
 */
data class HotLingQian(
    val product_id: String? = null,
    val name: String? = null
)
