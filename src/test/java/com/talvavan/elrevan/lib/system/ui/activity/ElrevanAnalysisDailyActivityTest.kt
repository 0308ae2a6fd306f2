/*
 * Exercises the daily, monthly and yearly readings against a MockWebServer that serves the chart
 * replies. setUp installs a dispatcher that echoes the request's module query parameter back, both
 * as the reply's JSON key and as the title of a single scored aspect. It also points the global
 * ApiClient.apiUrl at the server, and tearDown restores the saved URL. The reading helper routes a
 * module key through ModuleRouter, launches the activity it started, and waits until an expected
 * last text shows before collecting all texts.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import module.router.ModuleRouter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.Rule

/**
 * Today's and this month's readings as the ziwei module keys "daily" and "17_liuyue" open them: each
 * asks the chart service for its own module and lists the scored aspects and lucky items it gets.
 */
@RunWith(RobolectricTestRunner::class)
class ElrevanAnalysisDailyActivityTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    /**
     * Read when the test instance is built, so tearDown can put the shared static URL back after
     * the server is gone.
     */
    private val apiUrl = ApiClient.apiUrl

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A request without a module query parameter gets a 404, so only module-tagged
                // chart requests receive data.
                val module = request.requestUrl?.queryParameter("module") ?: return MockResponse().setResponseCode(404)
                // Each screen finds data only under the module name it asked for. The daily
                // assertion expects "dailyYunCheng  70%  平", which shows the daily screen requests
                // module dailyYunCheng and renders luckyValue 70 as 70%.
                return MockResponse().setBody("{\"data\":{\"$module\":{\"seft_info\":[{\"titleText\":\"$module\"," +
                    "\"luckyValue\":70,\"luckyText\":\"平\"}],\"lucky_info\":[{\"titleText\":\"幸运色\",\"luckyText\":\"红\"}]}}}")
            }
        })
        server.start()
        // server.url("") ends with a slash, and trimEnd strips it so the stored base URL has none.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
        ApiClient.apiUrl = apiUrl
    }

    /**
     * last defaults to the lucky item's text. Waiting until it shows means the reply has been
     * rendered before the texts are collected.
     */
    private fun reading(key: String, type: Class<out Activity>, last: String = "幸运色  红"): List<String> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.routeModule(host, "elrevan", "{\"data\":\"$key\"}", false) {}
        // The activity the router started from host must be of the given type. Only the
        // android.R.id.content subtree is searched for texts.
        val content = Screens.launch(Screens.nextOf(host, type)).findViewById<ViewGroup>(android.R.id.content)
        Screens.idleUntil(5000) { Screens.texts(content).contains(last) }
        return Screens.texts(content)
    }

    @Test
    fun dailyAndMonthlyKeysListTheirReadings() {
        val daily = reading("daily", ElrevanAnalysisDailyActivity::class.java)
        assertTrue(daily.toString(), daily.containsAll(listOf("dailyYunCheng  70%  平", "幸运色  红")))
        val month = reading("17_liuyue", ElrevanAnalysisMonthActivity::class.java)
        assertTrue(month.toString(), month.containsAll(listOf("liuYueYunCheng  70%  平", "幸运色  红")))
    }

    @Test
    fun yearReadingThatTheServerFailsOffersRetry() {
        // Replacing the dispatcher makes every request fail with 500, including the one for the
        // year module.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        })
        // In the failure case the wait targets the retry label 重試 instead of the lucky item.
        val year = reading("17_liunian", ElrevanAnalysisYearActivity::class.java, "重試")
        assertTrue(year.toString(), year.contains("重試"))
    }
}
