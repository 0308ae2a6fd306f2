package com.velviria.almanac.feature.xingzuo.ui

import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.xingzuo.fm.XingZuoMainFm
import okhttp3.mockwebserver.MockResponse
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
    fun tearDown() = server.shutdown()

    @Test
    fun asksForTheSignOfTheArchivesBirthday() {
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"code":200,"data":{}}}"""))
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        RecordManager.currentRecord.value = RecordModel().apply { birthday = "19900815120000" }

        val ui = Robolectric.buildActivity(XingZuoYunShiUI::class.java).setup().get()
        assertTrue(ui.supportFragmentManager.findFragmentById(R.id.frameLayout) is XingZuoMainFm)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/algorithm/v1/xingzuoyunshi", request.requestUrl.encodedPath())
        assertEquals("狮子座", request.requestUrl.queryParameter("constellation"))
    }
}
