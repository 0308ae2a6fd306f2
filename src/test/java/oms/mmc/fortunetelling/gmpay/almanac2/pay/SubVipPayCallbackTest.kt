package oms.mmc.fortunetelling.gmpay.almanac2.pay

import com.velviria.almanac.base.pay.BasePayCallback
import com.velviria.almanac.base.pay.PayStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PaymentManager
import router.PayCallbackImpl

/**
 * The VIP subscription's order results as the app hands them on: at start the app adds
 * SubVipPayCallback to its pay module, whose order callback (PayCallbackImpl) passes each result
 * on. A cancelled order leaves VIP locked; a paid order (handed in by this test: the pay stand-ins
 * never pay) unlocks VIP and tells the screens with the pay broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class SubVipPayCallbackTest {

    @Test
    fun orderResultsReachTheVipSubscriptionCallback() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(PaymentManager.getInstance().callbacks.any { it is SubVipPayCallback })
        val orders = PayCallbackImpl()

        orders.onCancelOrder("o1", "10231", "s1", null)
        assertFalse(PayStore.isVipUnlocked(app))
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == BasePayCallback.ACTION_PAY_SUCCESS })

        orders.onSuccessOrder("o1", "10231", "s1", null)
        assertTrue(PayStore.isVipUnlocked(app))
        assertEquals(BasePayCallback.ACTION_PAY_SUCCESS, shadowOf(app).broadcastIntents.last().action)
    }
}
