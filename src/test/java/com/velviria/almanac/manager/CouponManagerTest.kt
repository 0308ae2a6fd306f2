/*
 * Checks CouponManager.formatCouponValue for each coupon type. The helper builds a CouponModel
 * with only the named fields set and leaves the rest at 0.
 */
package com.velviria.almanac.manager

import com.talvavan.pay.model.CouponModel
import org.junit.Assert.assertEquals
import org.junit.Test

class CouponManagerTest {

    private fun coupon(type: String, save: Float = 0f, maxSave: Float = 0f, discount: Float = 0f) =
        CouponModel().apply { this.type = type; this.save = save; this.maxSave = maxSave; this.discount = discount }

    /** The coupon label: an amount off is the smaller of save and maxSave, a discount is in tenths. */
    @Test
    fun formatsEachCouponType() {
        assertEquals("20元", CouponManager.formatCouponValue(coupon("save", save = 20f, maxSave = 30f)))
        // Save is 8 and maxSave is 5.5, so the label shows 5.5, the smaller of the two.
        assertEquals("5.5元", CouponManager.formatCouponValue(coupon("random", save = 8f, maxSave = 5.5f)))
        // A discount of 78 is shown as 7.8, which is the value divided by ten.
        assertEquals("7.8折", CouponManager.formatCouponValue(coupon("discount", discount = 78f)))
        // A zero discount prints as "0", not "0.0".
        assertEquals("0折", CouponManager.formatCouponValue(coupon("discount")))
        // An unknown type gives an empty label even when save is set.
        assertEquals("", CouponManager.formatCouponValue(coupon("gift", save = 3f)))
    }
}
