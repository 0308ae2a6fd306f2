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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The horoscope screen asks for today's reading of the sign of the current archive's birthday. */
@RunWith(RobolectricTestRunner::class)
class XingZuoYunShiUITest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        RecordManager.currentRecord.value = RecordManager.createExampleRecord()
    }

    @Test
    fun asksForTheSignOfTheArchivesBirthday() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody("""{"code":200,"data":{"code":200,"data":{}}}""")
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        RecordManager.currentRecord.value = RecordModel().apply { birthday = "19900815120000" }

        val ui = Robolectric.buildActivity(XingZuoYunShiUI::class.java).setup().get()
        assertTrue(ui.supportFragmentManager.findFragmentById(R.id.frameLayout) is XingZuoMainFm)
        // A request left running by an earlier test may reach this server first: skip to the screen's own.
        var request = server.takeRequest(5, TimeUnit.SECONDS)!!
        while (request.requestUrl.encodedPath() != "/algorithm/v1/xingzuoyunshi") request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/algorithm/v1/xingzuoyunshi", request.requestUrl.encodedPath())
        assertEquals("狮子座", request.requestUrl.queryParameter("constellation"))
    }
}
