/*
 * One order of the user's order list: its number, what was bought and when. products holds the
 * bought items as the pay server lists them.
 */
package com.velviria.almanac.user.bean

import java.io.Serializable

data class PayOrder(
    val id: String? = null,
    val subject: String? = null,
    val created_at: String? = null,
    val amount: String? = null,
    val status: String? = null,
    val products: List<PayOrderX>? = null
) : Serializable
