/*
 * Opens the ziwei pay screens through ARouter paths and checks what they show when payment data
 * can't be fetched; it also checks the yearly pay dialog's text and button. A shared ZiweiContact
 * is saved to ElrevanContactManager and set in ContactCache by the tests that need one. tearDown
 * deletes it and clears the cache, so each test starts without a current contact. routed navigates
 * a path, idles the main looper so the navigation runs, and returns the intent that was started.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.talvavan.elrevan.lib.system.pay.dialog.LiunianPayDialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import com.alibaba.android.arouter.launcher.ARouter
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import oms.mmc.fortunetelling.independent.ziwei.ui.activity.VipUseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.velviria.almanac.main.Screens
import org.junit.Rule

/** The ziwei pay screens opened by their routes; billing can't be reached, so no price comes back and nothing is paid. */
@RunWith(RobolectricTestRunner::class)
class ZiweiPayScreensTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    /**
     * The id c-8 is how the pay test reloads this contact from the store. The birthday is a
     * 14-digit string running from year down to seconds.
     */
    private val contact = ZiweiContact().apply {
        id = "c-8"; name = "Lin"; gender = 1; birthday = "19900304120000"
        calendar_type = "solar"; default_hour = "no"; time_zone_diff = 8
    }

    @After
    fun tearDown() {
        // Runs after every test, including the one that never saved the contact.
        ElrevanContactManager.instance.deleteContact(contact)
        ContactCache.getInstance().setContact(null)
    }

    private fun routed(path: String): Intent {
        // Navigation uses the application as its context. The main looper has to idle before the
        // started intent is recorded.
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun mingPanPayRouteShowsNoPriceAndPayingStaysUnpaid() {
        ElrevanContactManager.instance.saveContact(contact)
        ContactCache.getInstance().setContact(contact)
        val intent = routed("/library_elrevan2014/mingpan_pay")
        assertEquals(ElreVanMingPanPayActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(ElreVanMingPanPayActivity::class.java, intent).setup().get()
        // A second idle lets the screen's price lookup finish. With billing unreachable, the price
        // text stays empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", screen.findViewById<TextView>(R.id.vMingPanPrice).text.toString())

        // Tapping this pay option sets payType to 1 before the payment-method lookup fails with
        // the toast checked below.
        screen.findViewById<View>(R.id.vPayMingPanAndLiuNian).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.viewModel.payType)
        assertEquals("獲取支付方式失敗", ShadowToast.getTextOfLatestToast())
        // The reloaded contact has no services, so nothing was recorded as paid.
        assertTrue(ElrevanContactManager.instance.loadContact("c-8")!!.services.isNullOrEmpty())
    }

    @Test
    fun yearPayDialogMarksAFourCharacterNameAndItsUnlockButtonReads() {
        // A four-character name checks that the colour span covers the whole name.
        contact.name = "歐陽小明"
        ElrevanContactManager.instance.saveContact(contact)
        ContactCache.getInstance().setContact(contact)
        // on a ziwei screen (AppCompat), where the button is a MaterialButton
        val dialog = LiunianPayDialog(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val message = dialog.findViewById<TextView>(R.id.mmwidget_message_text).text as Spanned
        // single() requires exactly one ForegroundColorSpan in the message.
        val span = message.getSpans(0, message.length, ForegroundColorSpan::class.java).single()
        assertEquals("歐陽小明", message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString())
        val unlock = dialog.findViewById<Button>(R.id.mmwidget_multi_pay_button)
        assertEquals("立即解鎖", unlock.text.toString())
        // The contrast between the text colour and the background tint for the button's current
        // state must be at least 4.5:1, the WCAG AA level for normal text.
        assertTrue(ColorUtils.calculateContrast(unlock.currentTextColor, unlock.backgroundTintList!!.getColorForState(unlock.drawableState, 0)) >= 4.5)
    }

    @Test
    fun vipUseRouteShowsTheFreeUnlocksLeft() {
        // This test sets no contact. The first text is empty and the free-unlock count reads 0.
        val intent = routed("/library_elrevan2014/vip_use")
        assertEquals(VipUseActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(VipUseActivity::class.java, intent).setup().get()
        val list = screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        assertEquals("", (list.getChildAt(0) as TextView).text.toString())
        assertEquals("剩餘免費解鎖：0次", (list.getChildAt(1) as TextView).text.toString())
    }
}
