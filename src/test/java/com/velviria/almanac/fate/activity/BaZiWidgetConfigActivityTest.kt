package com.velviria.almanac.fate.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import almanac.db.WidgetStore
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.Gson
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.WidgetRepository
import service.ServiceLocator

/**
 * The bazi widget's screen, found under the fate module's route as the widget list finds it for a
 * placed widget: it asks the saved person's day fortune and shows the scores; the redraw it
 * enqueues draws the same scores on the placed widget.
 */
@RunWith(RobolectricTestRunner::class)
class BaZiWidgetConfigActivityTest {
    @get:Rule
    val server = FateServer()

    private fun text(view: View?, id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    @Test
    fun showsTheSavedPersonsDayScores() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh WorkManager for this test's Application (an earlier test's instance would run the redraw elsewhere).
        val work = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor), true))
        server.answer("/algorithm/v1/newyunshi", """{"code":200,"data":{"today":{"scores":[{"score":88,"desc":["吉"]},{"score":70},{"score":60},{"score":50}]}}}""")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(AlcWidgetHolder4x2::class.java, com.velviria.almanac.widget.R.layout.alc_wdt_holder_4x2)
        val bean = WidgetBean().apply { type = "ys_bzpp"; name = "八字"; config = Gson().toJson(server.profile) }
        WidgetRepository.saveWidgetMapping(widgetId, WidgetStore.getInstance(app).saveWidget(bean))

        val screenClass = ServiceLocator.getInstance().getBaZiService().getActivityClass()!!
        assertEquals(BaZiWidgetConfigActivity::class.java, screenClass)
        val screen = server.launch(Intent(app, screenClass).putExtra("WIDGET_ID", widgetId).putExtra("TYPE", "ys_bzpp")).window.decorView
        assertEquals("1990-05-12 08:30:00", server.request("/algorithm/v1/newyunshi").queryParameter("birthday"))
        server.waitFor { text(screen, R.id.tvTotalScore) == "88" && text(widgets.getViewFor(widgetId), R.id.tvTotalScore) == "88" }
        assertEquals("李明", text(screen, R.id.tvUserName))
        assertTrue(screen.findViewById<View>(R.id.tvName) is EditText)
        assertEquals("88", text(screen, R.id.tvTotalScore))
        assertEquals("88", text(widgets.getViewFor(widgetId), R.id.tvTotalScore))
        assertEquals("八字", text(widgets.getViewFor(widgetId), R.id.tvName))
    }
}
