/*
 * Walks a VIP purchase under Robolectric, with a MockWebServer serving the VIP home fee list of
 * two pay points. The intro page is opened through ActionRouter, and the test waits for the sale
 * view model to select a product, then taps buy. It reads the for-result intent, a GmPayActivity
 * carrying PayParams for module vip and the forever point. The pay screen's own result is fed back
 * to the intro page and must start nothing, while a RESULT_OK with pay status 2 and an order
 * string must start a VipIntroActivity.
 */
package com.talvavan.pay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.pay.GmPayActivity
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.feature.vip.fragment.VipSaleFragment
import com.velviria.almanac.feature.vip.vm.VipSaleVM
import com.velviria.almanac.main.Screens
import module.router.ActionRouter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule

/**
 * A VIP purchase from the VIP intro page (module route vip_intro): the buy button opens the Google
 * Play pay screen for the chosen product, whose answer comes back to the page through
 * PayLauncher.handleResult. The pay stand-in answers "not paid" and nothing opens; a paid answer
 * (made by this test) opens the purchase page.
 */
@RunWith(RobolectricTestRunner::class)
class PayLauncherTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * This is captured when the test instance is created, before setUp overwrites it, so tearDown
     * can put it back.
     */
    private val apiUrl = ApiClient.apiUrl

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl.encodedPath() == "/fees/lhl/vip/home") {
                    MockResponse().setBody("""{"code":200,"data":{"pay_point":[{"title":"月卡","pay_point":"lhl_vip_month"},{"title":"永久","pay_point":"lhl_vip_forever","is_forever":"1"}]}}""")
                } else MockResponse().setResponseCode(404)
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        ApiClient.apiUrl = apiUrl
        server.shutdown()
    }

    @Test
    fun vipBuyOpensThePayScreenAndItsAnswerDecides() {
        ActionRouter.open(app, """{"modulename":"vip_intro"}""")
        val intro = Screens.launch(shadowOf(app).nextStartedActivity) as VipIntroActivity
        val vm = ViewModelProvider(intro.supportFragmentManager.fragments.single() as VipSaleFragment)[VipSaleVM::class.java]
        Screens.idleUntil(5000) { vm.selectProduct.value != null }
        intro.findViewById<View>(R.id.BuyLayout).performClick()

        val pay = shadowOf(intro).nextStartedActivityForResult
        assertEquals(GmPayActivity::class.java.name, pay.intent.component!!.className)
        val params = pay.intent.getSerializableExtra("com_velviria_pay_intent_params") as PayParams
        assertEquals("vip", params.module)
        assertTrue(params.productString, params.productString.contains("lhl_vip_forever"))
        // Empties the application's queue of started activities, so the later null check only sees
        // what result handling starts.
        while (shadowOf(app).nextStartedActivity != null) continue

        val screen = Robolectric.buildActivity(GmPayActivity::class.java, pay.intent).setup().get()
        // Hands the pay screen's own result code and intent back to the intro page, as if the pay
        // screen had finished.
        shadowOf(intro).receiveResult(pay.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // Runs the tasks posted to the main looper so result handling completes before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        val paid = Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "order-1")
        shadowOf(intro).receiveResult(pay.intent, Activity.RESULT_OK, paid)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VipIntroActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
