/*
 * Opens the charm widget screen with the "TYPE" and "FROM" extras under TestApp, then reads its
 * view binding. TestApp initializes KeyValueStore after the base application's setup, so the
 * paid-charm list written under DalroZaImageUtils.KEY_PAYED_DALROZA can be read when the activity
 * is created. One test writes a consecrated charm bought 20 days ago and checks its name, request
 * date, expiry marker and card. The other test writes nothing and expects the empty state.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import android.view.View
import account.LoginService
import oms.mmc.app.MMCApplication
import oms.mmc.fu.utils.DalroZaImageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KeyValueStore
import java.util.Calendar
import com.velviria.almanac.main.Screens
import org.junit.Rule

/** The fu widget screen shows the user's charm: its name, when it was asked for and its expiry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FuWidgetConfigActivityTest.TestApp::class)
class FuWidgetConfigActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    /**
     * Supplies inert values for the base application's abstract members: no pay provider, a fixed
     * channel code and an empty update hook.
     */
    class TestApp : MMCApplication() {
        override fun onCreate() {
            super.onCreate()
            // The store has to be initialized in onCreate, before any activity reads it.
            KeyValueStore.initialize(this)
        }

        override fun onAppUpdate() {}
        override fun createPayProvider(): LoginService? = null
        override fun getChannelCode(): String = "test"
    }

    private fun open(): FuWidgetConfigActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FuWidgetConfigActivity::class.java)
            .putExtra("TYPE", "qfky_ddfy_mv").putExtra("FROM", 1)
        // setup() runs create, start and resume, so the binding is filled before the test reads
        // it.
        return Robolectric.buildActivity(FuWidgetConfigActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheOwnedCharmAndItsExpiry() {
        // Asked for 20 days ago and never consecrated: a charm lasts 15 days, so it has run out.
        val bought = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -20) }
        // firstBuyTime is stored in milliseconds, taken from the calendar that was moved back 20
        // days.
        KeyValueStore.putString(
            DalroZaImageUtils.KEY_PAYED_DALROZA,
            """[{"type":1,"id":0,"fuId":"f1","fuName":"平安符","isQingfu":true,"firstBuyTime":${bought.timeInMillis}}]"""
        )
        val binding = open().viewBinding

        assertEquals("「平安符」", binding.tvLampName.text.toString())
        val y = bought.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so 1 is added before padding; January (0) becomes "01".
        val m = String.format("%02d", bought.get(Calendar.MONTH) + 1)
        val d = String.format("%02d", bought.get(Calendar.DAY_OF_MONTH))
        assertEquals("恭请于：${y}年${m}月${d}日", binding.tvTime.text.toString())
        // The expiry marker shows because 20 days exceeds the 15-day life stated above.
        assertEquals(View.VISIBLE, binding.ivInvalidate.visibility)
        assertEquals(View.VISIBLE, binding.clLamp.visibility)
    }

    @Test
    fun showsTheEmptyStateWithoutCharms() {
        val binding = open().viewBinding
        assertTrue(binding.clLampEmpty.visibility == View.VISIBLE)
        // With no stored charms, the charm card is hidden.
        assertEquals(View.GONE, binding.clLamp.visibility)
    }
}
