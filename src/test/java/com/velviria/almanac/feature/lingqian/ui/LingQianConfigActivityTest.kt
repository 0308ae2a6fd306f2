/*
 * Points ApiClient at a MockWebServer that answers only /lingqian/detail, then launches the
 * widget's screen with a widget id. The test reads the detail request and the bound views, and the
 * lot number in the request must equal the huangdaxian number that LingqianDataUtil gives for the
 * app.
 */
package com.velviria.almanac.feature.lingqian.ui

import android.content.Intent
import com.velviria.almanac.base.api.ApiClient
import lingqian.LingqianDataUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator
import com.velviria.almanac.main.Screens
import org.junit.Rule

/** The lingqian widget's screen loads and shows the reading of the day's lot. */
@RunWith(RobolectricTestRunner::class)
class LingQianConfigActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every path other than the detail one gets a 404.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.startsWith("/lingqian/detail")) MockResponse().setBody(
                    """{"code":200,"data":{"title":"第十签","property":"上上","name":"春来，花开","poem":["一","二","三","四"]}}"""
                ) else MockResponse().setResponseCode(404)
        })
        server.start()
        // server.url("") ends in a slash, and trimming it leaves only the scheme, host and port as
        // the base.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    /**
     * The server is shut down after each test, while ApiClient.apiUrl is left pointing at it.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun previewShowsTheReadingOfTodaysHuangdaxianLot() {
        // opened as the widget's tap opens it (the lingqian widget service's screen): a widget
        // holding no record yet shows the huangdaxian set, whose reading of the day it loads
        val intent = Intent(app, ServiceLocator.getInstance().getLingQianService().getActivityClass()!!).putExtra("WIDGET_ID", 5)
        val binding = Robolectric.buildActivity(LingQianConfigActivity::class.java, intent).setup().get().getViewBinding()
        // takeRequest waits up to five seconds and returns null on timeout, which the !! turns
        // into a failure. The loop skips every request other than the detail one.
        var request = server.takeRequest(5, TimeUnit.SECONDS)!!
        while (!request.path.startsWith("/lingqian/detail")) request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("${LingqianDataUtil.getHuangDaXianNumber(app)}", request.requestUrl.queryParameter("draw"))
        assertEquals("huangdaxian", request.requestUrl.queryParameter("product_id"))
        // The title and the four poem lines are shown as served.
        assertEquals("第十签", binding.tvQianIndex.text.toString())
        assertEquals(listOf("一", "二", "三", "四"),
            listOf(binding.tvQian0, binding.tvQian1, binding.tvQian2, binding.tvQian3).map { it.text.toString() })
        // The name 春来，花开 is split at the full-width comma into the two poem lines.
        assertEquals("春来", binding.tvPoe1.text.toString())
        assertEquals("花开", binding.tvPoe2.text.toString())
    }
}
