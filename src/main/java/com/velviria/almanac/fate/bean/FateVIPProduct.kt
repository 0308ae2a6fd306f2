package com.velviria.almanac.fate.bean

/**
 * A VIP product row: pay point, price texts and amount.
 */
data class FateVIPProduct(
    var pay_point: String? = null,
    var price: String? = null,
    var formatPrice: String? = null,
    var desc: String? = null,
    var amount: String? = null,
) : java.io.Serializable
