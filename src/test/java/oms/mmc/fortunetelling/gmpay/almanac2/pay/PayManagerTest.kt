package oms.mmc.fortunetelling.gmpay.almanac2.pay

import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.PayLoadingDialog
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.bean.event.PaySuccessEvent
import event.EventCenter
import galmerio.GalmerioManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A lamp's payment as the app joins the lamp module to its pay at start: the lamp callback hands
 * the order to PayStarter and PayManager, and GmPayManager shows its loading pop-up while it asks
 * the pay server for a Google channel. The stand-in pay server offers none, so the pop-up closes,
 * the user is told and the module hears an unpaid result.
 */
@RunWith(RobolectricTestRunner::class)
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
    fun lampPayWithoutChannelFailsUnpaid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = PayParams().apply { module = "galmerio" }

        GalmerioManager.getInstance().callback.startPay(activity, params, null)
        ShadowLooper.idleMainLooper()

        assertSame(params, PayManager.getPayParams())
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is PayLoadingDialog)
        assertFalse(loading.isShowing)
        assertEquals("獲取支付方式失敗", ShadowToast.getTextOfLatestToast())
        assertEquals(1, events.size)
        assertEquals("galmerio", events[0].module)
        assertFalse(events[0].isSuccess)
    }
}
