/*
 * Links a bought product to its order, with the quantity bought.
 */
package com.velviria.almanac.user.bean

import java.io.Serializable

data class PayOrderPivot(
    val order_id: String? = null,
    val product_id: String? = null,
    val quantity: String? = null
) : Serializable
