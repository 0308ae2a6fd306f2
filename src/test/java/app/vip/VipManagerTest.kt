package app.vip

import android.os.Looper
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import oms.mmc.fortunetelling.gmpay.almanac2.pay.PayManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * VIP status from the pay records: records kept on the device with an unexpired VIP service make
 * the user VIP; the order sync (the stand-in pay server holds no orders) replaces them and the VIP
 * status goes, and the app hears that orders were updated.
 */
@RunWith(RobolectricTestRunner::class)
class VipManagerTest {

    @After
    fun tearDown() {
        VipManager.applyRecords(null)
    }

    @Test
    fun recordsDecideVipAndTheOrderSyncRevokesIt() {
        val app = RuntimeEnvironment.getApplication()
        val vip = ServiceModel().apply { name = "vip_lhl"; expiredAt = System.currentTimeMillis() / 1000 + 3600 }
        val records = ResultModel<RecordModel>().apply {
            list = listOf(RecordModel().apply { services = ResultModel<ServiceModel>().apply { list = listOf(vip) } })
        }
        VipManager.saveRecords("device-1", "", records)
        VipManager.loadRecords("device-1", "")
        assertTrue(VipManager.isVip)

        PayManager.syncOrders(app)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(VipManager.isVip)
        assertEquals("com.velviria.almanac.base.order_update", shadowOf(app).broadcastIntents.last().action)
    }
}
