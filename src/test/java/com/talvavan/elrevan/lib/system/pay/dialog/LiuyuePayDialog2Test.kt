package com.talvavan.elrevan.lib.system.pay.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import app.pay.PayFailListener
import elrevan.pay.ContactPayManager
import io.PayResultListener
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * The monthly-fortune subscription pop-up for the cached contact: picking one month and paying hands
 * the month to ContactPayManager, which bills it as a subscription; billing answers unpaid, so the
 * user is told and the screen hears the failure, and no month is unlocked.
 */
@RunWith(RobolectricTestRunner::class)
class LiuyuePayDialog2Test {
    private val contact = ZiweiContact().apply {
        id = "c-7"; name = "Lin"; gender = 1; birthday = "19900304120000"
        calendar_type = "solar"; default_hour = "no"; time_zone_diff = 8
    }

    @After
    fun tearDown() {
        ElrevanContactManager.instance.deleteContact(contact)
        ContactCache.getInstance().setContact(null)
    }

    @Test
    fun oneMonthSubscriptionGoesToBillingAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ElrevanContactManager.instance.saveContact(contact)
        ContactCache.getInstance().setContact(contact)

        var failed = 0
        val paid = ArrayList<String>()
        val manager = ContactPayManager(activity, PayFailListener { failed++ }, object : PayResultListener {
            override fun onPaySuccess(id: String) { paid.add(id) }
            override fun onPayFailture() {}
            override fun onPayCancel() {}
        })
        val dialog = LiuyuePayDialog2(activity)
        dialog.setPayCallback(manager)
        // 2024-03-15 is in the second lunar month of 2024, which starts on 2024-03-10.
        dialog.setCalendar(Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15) })
        dialog.show()

        dialog.findViewById<View>(R.id.select_1).performClick()
        assertEquals("（3月10日~4月8日）", dialog.findViewById<TextView>(R.id.text_tip2).text.toString())
        dialog.findViewById<View>(R.id.liuyue_pay_btn).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("獲取支付方式失敗", ShadowToast.getTextOfLatestToast())
        assertEquals(1, failed)
        assertTrue(paid.isEmpty())
        assertTrue(ElrevanContactManager.instance.loadContact("c-7")!!.services.isNullOrEmpty())
    }
}
