package oms.mmc.fortunetelling.gmpay.almanac2.pay

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.bean.event.PaySuccessEvent
import event.EventCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A VIP purchase started through PayManager: the billing stand-in offers no Google pay channel, so
 * the purchase fails, the user is told so and the module hears an unpaid result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayManagerTest {
    private val events = ArrayList<PaySuccessEvent>()
    private val subscriber = object {
        @Suppress("unused")
        fun onEvent(event: PaySuccessEvent) {
            events.add(event)
        }
    }

    @Before
    fun setUp() {
        EventCenter.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventCenter.getDefault().unregister(subscriber)
    }

    @Test
    fun vipPayWithoutChannelFailsUnpaid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = PayParams().apply { module = "vip" }

        PayManager.startPay(activity, params)
        ShadowLooper.idleMainLooper()

        assertSame(params, PayManager.getPayParams())
        assertEquals("Payment gm payment channel fail", ShadowToast.getTextOfLatestToast())
        assertEquals(1, events.size)
        assertEquals("vip", events[0].module)
        assertFalse(events[0].isSuccess)
    }
}
