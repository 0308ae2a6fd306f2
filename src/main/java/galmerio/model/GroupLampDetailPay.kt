/*
 * A pay option of a lamp group: validity days, price, its pictures and texts. default_pay "true"
 * marks the option chosen first.
 */
package galmerio.model

import java.io.Serializable

data class GroupLampDetailPay(
    val id: String?,
    val validity: Int,
    val price: String?,
    val default_pay: String?,
    val flag: String?,
    val explain: String?,
    val introduction: String?,
    val give_fude: String?,
    val lamp_image: String?,
    val light_effect_image: String?,
    val background_image: String?,
    val buy_bar: String?,
    val pay_point_id: String? = null,
    val vip_price: String? = null,
    val usable_coupon_id: String? = null,
    val vip_buy_desc: String? = null,
    val buy_desc: String? = null
) : Serializable
