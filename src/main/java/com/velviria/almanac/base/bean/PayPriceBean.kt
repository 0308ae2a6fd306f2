package com.velviria.almanac.base.bean

/** A product's price as the store gives it: current (vip) and original price, id and description. */
class PayPriceBean(
    var productId: String? = null,
    var vip: String? = null,
    var originalPrice: String? = null,
    var productInfo: String? = null
)
