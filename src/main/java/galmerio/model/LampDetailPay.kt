/*
 * A pay option of a lamp: validity days, price (and the VIP price), the pay points, its pictures
 * and texts. default_pay "true" marks the option chosen first.
 */
package galmerio.model

import java.io.Serializable

data class LampDetailPay(
    val id: String?,
    val validity: Int,
    val price: String?,
    val vip_price: String?,
    val pay_point_id: String?,
    val vip_pay_point_id: String?,
    val default_pay: String?,
    val flag: String?,
    val explain: String?,
    val introduction: String?,
    val give_fude: String?,
    val lamp_image: String?,
    val light_effect_image: String?,
    val background_image: String?,
    val buy_bar: String?,
    val lamp_id: String? = null,
    val usable_coupon_id: String? = null,
    val vip_buy_desc: String? = null,
    val buy_desc: String? = null
) : Serializable
