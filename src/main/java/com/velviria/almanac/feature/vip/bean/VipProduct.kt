package com.velviria.almanac.feature.vip.bean

import java.io.Serializable

class VipProduct(
        val title: String? = null,
        val desc: String? = null,
        val pay_point: String? = null,
        //金额
        var amount: String? = null,
        //原价
        val origin_amount: String? = null,
        val is_forever: String? = null // 是否永久
) : Serializable {
    fun discount(): String? {
        if (amount == null || amount!!.isEmpty() || origin_amount == null || origin_amount!!.isEmpty()) {
            return null
        }

        // Non-numeric strings throw here and give null.
        try {
            // Gives the share taken off the original price, truncated; amount "25" and
            // origin_amount "100" give "75%".
            return "${((1 - amount!!.toDouble() / origin_amount.toDouble()) * 100).toInt()}%"
        } catch (e: Throwable) {
        }
        return null
    }

    fun isForever(): Boolean {
        // Only the exact string "1" counts as permanent.
        return is_forever == "1"
    }
}

/** A VIP benefit shown on the sale page: its title and small icon. */
class VipWeal(
        val title: String? = null,
        val sub_icon: String? = null,
        val icon: String? = null
) : Serializable

/** The VIP sale page: the products (pay points) and the benefits. */
class VipIntroData(
        val pay_point: List<VipProduct>? = null,
        val weal_list: List<VipWeal>? = null
) : Serializable
