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
