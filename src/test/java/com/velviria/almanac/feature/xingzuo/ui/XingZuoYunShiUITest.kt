/*
 * Serves every request with one nested horoscope answer and sets the current record to a birthday
 * of 15 August 1990. It then opens the tab_xingzuo module through ActionRouter and checks both the
 * constellation in the request and the texts the screen shows. tearDown restores the example
 * record after the test.
 */
package com.velviria.almanac.feature.xingzuo.ui

import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.xingzuo.fm.XingZuoMainFm
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.velviria.almanac.main.Screens
import module.router.ActionRouter
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit
import org.junit.Rule

/**
 * The horoscope screen (the "tab_xingzuo" module) asks for today's reading of the sign of the
 * current archive's birthday and shows it.
 */
@RunWith(RobolectricTestRunner::class)
class XingZuoYunShiUITest {

    @get:Rule
    val screensClosed = Screens.Closed()

    /**
     * The server is started inside the test, after its dispatcher is set.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        // currentRecord is shared state, and resetting it keeps this birthday from reaching other
        // tests.
        RecordManager.currentRecord.value = RecordManager.createExampleRecord()
    }

    @Test
    fun asksForTheSignOfTheArchivesBirthday() {
        server.setDispatcher(object : Dispatcher() {
            // Every path gets the same body, with code and data nested twice.
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                """{"code":200,"data":{"code":200,"data":{"todayYunShi":{"constellation":"狮子座","date":"2025-01-29","zongHe":88,"luckyColor":"金色","luckyNumber":7,"summary":"宜出行"}}}}""")
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        // 15 August falls in 狮子座, which is the constellation the request must carry.
        RecordManager.currentRecord.value = RecordModel().apply { birthday = "19900815120000" }

        val app = RuntimeEnvironment.getApplication()
        ActionRouter.open(app, """{"modulename":"tab_xingzuo"}""")
        // The module route only queues the activity start, and Screens.launch builds it.
        val ui = Screens.launch(shadowOf(app).nextStartedActivity) as XingZuoYunShiUI
        assertTrue(ui.supportFragmentManager.findFragmentById(R.id.frameLayout) is XingZuoMainFm)
        // A request left running by an earlier test may reach this server first: skip to the screen's own.
        var request = server.takeRequest(5, TimeUnit.SECONDS)!!
        while (request.requestUrl.encodedPath() != "/algorithm/v1/xingzuoyunshi") request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/algorithm/v1/xingzuoyunshi", request.requestUrl.encodedPath())
        assertEquals("狮子座", request.requestUrl.queryParameter("constellation"))
        // Polls until the summary text shows, up to 5000 ms.
        Screens.idleUntil(5000) { "宜出行" in Screens.texts(ui.window.decorView) }
        val texts = Screens.texts(ui.window.decorView)
        // Scores and lucky values are shown inside labelled strings. For example, zongHe 88 is
        // shown as 綜合運勢：88分.
        assertTrue(texts.toString(), texts.containsAll(listOf("狮子座", "綜合運勢：88分", "幸運顏色：金色　幸運數字：7", "宜出行")))
    }
}
