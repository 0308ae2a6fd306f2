package com.talvavan.elrevan.lib.system.ui.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import almanac.db.WidgetStore
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.Gson
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import service.ServiceLocator
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.WidgetRepository
import java.util.concurrent.TimeUnit
import com.velviria.almanac.main.Screens
import org.junit.Rule

/**
 * The ziwei widget's screen, opened as the 4x2 holder opens it for a placed widget (its WIDGET_ID):
 * it asks the chart service for the saved person's daily fortune and shows each score with its band;
 * the widget's redraw (the worker the screen enqueues) draws the same scores on the placed widget.
 */
@RunWith(RobolectricTestRunner::class)
class ElreVanWidgetConfigActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/ziwei/mingpan")) MockResponse().setBody(
                    """{"data":{"dailyYunCheng":{"seft_info":[{"titleText":"爱情","luckyValue":85,"luckyText":"a"},""" +
                        """{"titleText":"事业","luckyValue":30,"luckyText":"b"}]}}}"""
                ) else MockResponse().setResponseCode(404)
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        // A WorkManager of this test's Application (the screen enqueues the widget's redraw; an earlier test's instance would draw elsewhere)
        val work = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor), true))
    }

    @After
    fun tearDown() {
        server.shutdown()
        WorkManagerImpl.setDelegate(null)
    }

    private fun fortuneRequest(): HttpUrl {
        while (true) {
            val request = server.takeRequest(5, TimeUnit.SECONDS) ?: throw AssertionError("no fortune request")
            if (request.path!!.startsWith("/ziwei/mingpan")) return request.requestUrl!!
        }
    }

    private fun waitFor(check: () -> Boolean) = Screens.idleUntil(5000) { check() }

    private fun text(view: View?, id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun showsTheSavedPersonsDailyScores() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(AlcWidgetHolder4x2::class.java, com.velviria.almanac.widget.R.layout.alc_wdt_holder_4x2)
        val person = RecordModel().apply { name = "张三"; setMale(false); birthday = "19900102030405" }
        val bean = WidgetBean().apply { type = "ys_zwds"; name = "紫微"; config = Gson().toJson(person) }
        WidgetRepository.saveWidgetMapping(widgetId, WidgetStore.getInstance(app).saveWidget(bean))

        // the ziwei module's widget screen, as the widget list finds it under the module's route
        val screenClass = ServiceLocator.getInstance().getZwModule().getActivityClass()!!
        assertEquals(ElreVanWidgetConfigActivity::class.java, screenClass)
        val intent = Intent(app, screenClass).putExtra("WIDGET_ID", widgetId).putExtra("TYPE", "ys_zwds")
        val activity = Robolectric.buildActivity(ElreVanWidgetConfigActivity::class.java, intent).setup().get()
        val url = fortuneRequest()
        assertEquals("dailyYunCheng", url.queryParameter("module"))
        assertEquals("张三", url.queryParameter("name"))
        assertEquals("female", url.queryParameter("gender"))
        // the stored birthday without its minutes and seconds
        assertEquals("1990010203", url.queryParameter("birthday"))

        val screen = activity.window.decorView
        waitFor { !text(screen, R.id.tv_label_0).isNullOrEmpty() && text(widgets.getViewFor(widgetId), R.id.tvName) == "紫微" }
        assertEquals("张三", text(screen, R.id.tvUserName))
        val widget = widgets.getViewFor(widgetId)
        for (view in listOf(screen, widget)) {
            assertEquals("爱情", text(view, R.id.tv_label_0))
            assertEquals("85%", text(view, R.id.tv_progress_0))
            // 80..100 is the best band, 20..39 the second lowest
            assertEquals(app.getString(R.string.elrevan_plug_day_xingxiang_4), text(view, R.id.tv_ji_0))
            assertEquals(app.getString(R.string.elrevan_plug_day_xingxiang_1), text(view, R.id.tv_ji_1))
        }
    }
}
