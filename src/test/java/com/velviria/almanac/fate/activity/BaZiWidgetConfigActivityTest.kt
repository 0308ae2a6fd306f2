/*
 * Two tests of the bazi widget configuration screen against FateServer, the local bazi service
 * rule. The first places a 4x2 widget through the shadow AppWidgetManager, saves a widget bean
 * holding the server's profile as JSON, and maps that bean to the widget id. It then resolves the
 * screen class through ServiceLocator, launches it with WIDGET_ID and TYPE, and waits until both
 * the screen and the widget's views show the total score from the canned newyunshi answer. The
 * second launches without a widget id, switches record through the archives button and the records
 * screen, and waits for the picked name.
 */
package com.velviria.almanac.fate.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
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

    /**
     * A missing view or id yields null instead of throwing, so waitFor conditions just stay false
     * until the view appears.
     */
    private fun text(view: View?, id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    @Test
    fun showsTheSavedPersonsDayScores() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh WorkManager for this test's Application (an earlier test's instance would run the redraw elsewhere).
        val work = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor), true))
        // The first of the four scores, 88, is what tvTotalScore must show on both the screen and
        // the widget.
        server.answer("/algorithm/v1/newyunshi", """{"code":200,"data":{"today":{"scores":[{"score":88,"desc":["吉"]},{"score":70},{"score":60},{"score":50}]}}}""")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(AlcWidgetHolder4x2::class.java, com.velviria.almanac.widget.R.layout.alc_wdt_holder_4x2)
        val bean = WidgetBean().apply { type = "ys_bzpp"; name = "八字"; config = Gson().toJson(server.profile) }
        // Links the placed widget's id to the stored bean's id, so a lookup by widget id reaches
        // this bean and the profile inside it.
        WidgetRepository.saveWidgetMapping(widgetId, WidgetStore.getInstance(app).saveWidget(bean))

        val screenClass = ServiceLocator.getInstance().getBaZiService().getActivityClass()!!
        assertEquals(BaZiWidgetConfigActivity::class.java, screenClass)
        val screen = server.launch(Intent(app, screenClass).putExtra("WIDGET_ID", widgetId).putExtra("TYPE", "ys_bzpp")).window.decorView
        // The profile's birthday 19900512083000 must be sent formatted as 1990-05-12 08:30:00.
        assertEquals("1990-05-12 08:30:00", server.request("/algorithm/v1/newyunshi").queryParameter("birthday"))
        // The widget is drawn by enqueued work, so its views can lag behind the screen; both are
        // polled in one condition.
        server.waitFor { text(screen, R.id.tvTotalScore) == "88" && text(widgets.getViewFor(widgetId), R.id.tvTotalScore) == "88" }
        assertEquals("李明", text(screen, R.id.tvUserName))
        assertTrue(screen.findViewById<View>(R.id.tvName) is EditText)
        assertEquals("88", text(screen, R.id.tvTotalScore))
        assertEquals("88", text(widgets.getViewFor(widgetId), R.id.tvTotalScore))
        assertEquals("八字", text(widgets.getViewFor(widgetId), R.id.tvName))
    }

    @Test
    fun switchingTheRecordShowsThePickedPerson() {
        val app = RuntimeEnvironment.getApplication()
        // Raw rather than Base64-wrapped: FateServer returns this list for page 1 and an empty
        // list for any later page.
        server.answerRaw("/record/list", """{"code":200,"data":{"list":[{"id":"r2","name":"張三","male":true,"solar":true,"birthday":"19900512083000"},{"id":"r3","name":"李四","male":false,"solar":true,"birthday":"19851123154500"}]}}""")
        // as the widget gallery opens it for a new widget: the example record, then 切換檔案 and a tap on 李四
        val screen = server.launch(Intent(app, BaZiWidgetConfigActivity::class.java).putExtra("TYPE", "ys_bzpp"))
        // Without a WIDGET_ID the screen starts on the example record, whose name is 示例用戶.
        assertEquals("示例用戶", text(screen.window.decorView, R.id.tvUserName))
        screen.findViewById<View>(R.id.btnArchives).performClick()
        // The archives button starts the records screen; its intent is launched through
        // FateServer, so that screen is torn down after the test.
        val records = server.launch(shadowOf(screen).nextStartedActivity).window.decorView
        // Depth-first search for the TextView showing the second record's name, returning the
        // first match or null.
        fun row(v: View): View? = if (v is TextView && v.text.toString() == "李四") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it)) } }
        server.waitFor {
            // Rows only exist after a measure and layout pass, so each poll lays the whole screen
            // out at 1080x1920 before searching.
            records.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            records.layout(0, 0, 1080, 1920)
            row(records) != null
        }
        var tapped = row(records)
        // The name label itself may have no click handler, so the loop climbs through its parents
        // to the first view that has one.
        while (!tapped!!.hasOnClickListeners()) tapped = tapped.parent as View
        tapped.performClick()
        // The config screen should then show the picked name; the change is awaited rather than
        // read at once.
        server.waitFor { text(screen.window.decorView, R.id.tvUserName) == "李四" }
        assertEquals("李四", text(screen.window.decorView, R.id.tvUserName))
    }
}
