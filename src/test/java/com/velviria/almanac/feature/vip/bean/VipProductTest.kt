package com.velviria.almanac.feature.vip.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VipProductTest {

    /** The sale page's discount label: the share taken off the original price, truncated. */
    @Test
    fun discountFromAmountAndOriginalPrice() {
        assertEquals("75%", VipProduct(amount = "25", origin_amount = "100").discount())
        assertEquals("33%", VipProduct(amount = "9.9", origin_amount = "14.9").discount())
        assertNull(VipProduct(amount = "", origin_amount = "100").discount())
        assertNull(VipProduct(amount = "free", origin_amount = "100").discount())
    }
}
