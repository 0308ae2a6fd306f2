/*
 * Carries one payable product record whose amounts, limits and timestamps stay plain strings.
 * Every field is nullable and defaults to null, and Serializable requires the nested pivot to be
 * serializable too.
 */
package com.velviria.almanac.user.bean

import java.io.Serializable

data class PayOrderX(
    val amount: String? = null,
    val amount_customizable: String? = null,
    val created_at: String? = null,
    val currency: String? = null,
    val customizable_amount_max: String? = null,
    val customizable_amount_min: String? = null,
    val description: String? = null,
    val id: String? = null,
    val name: String? = null,
    val original_amount: String? = null,
    val pivot: PayOrderPivot? = null,
    val price_adjustment: Boolean? = null,
    val price_adjustment_begin: String? = null,
    val price_adjustment_end: String? = null,
    val type: String? = null,
    val updated: String? = null
) : Serializable
