package com.velviria.cangbaoge.model.bean

import java.io.Serializable

/** A cangbaoge (treasure) term on sale: its length in days, its prices and its pay point id. */
class ShengPinPayPoint : Serializable {
    var expire_day: Int = 0
    var pay_price: String? = null
    var vipPrice: String? = null
    var vip_pay_point: String? = null
}
