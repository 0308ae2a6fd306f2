/*
 * Drives the natal chart, month chart and day chart screens against a MockWebServer whose replies
 * are queued per test. Each test enqueues a chart body or an error status and opens a screen. It
 * then reads the chart request the screen sent through chartRequestPath. Finally it waits until
 * the MingPanView adapter is set or the retry view gains a click listener. Chart bodies hold
 * twelve palace entries in a gong array under a key per chart kind: mingPan, liuYueMingPan or
 * liuRiMingPan.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import org.robolectric.RobolectricTestRunner
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import module.router.ModuleRouter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.concurrent.TimeUnit
import org.junit.Rule

/**
 * The ziwei chart asks this machine's chart service for the cached contact's natal chart and draws
 * the twelve palaces it gets; a tap on a palace focuses it, a failed reply shows the retry state.
 */
@RunWith(RobolectricTestRunner::class)
class ElrevanMingPanActivityTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Every screen in these tests resolves the chart service through this global, so it must
        // be set before any screen is built.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Skips any request whose path is not under /ziwei/mingpan and returns the first chart
     * request's path with its query string. An empty string means no request arrived within five
     * seconds.
     */
    private fun chartRequestPath(): String {
        while (true) {
            // takeRequest consumes requests in arrival order. A second call therefore returns the
            // next request, which is how the day test sees the request made after a button press.
            val path = server.takeRequest(5, TimeUnit.SECONDS)?.path ?: return ""
            if (path.startsWith("/ziwei/mingpan")) return path
        }
    }

    private fun waitFor(check: () -> Boolean) = Screens.idleUntil(5000) { check() }

    @Test
    fun drawsTheContactsChartAndFocusesATappedPalace() {
        // Twelve palaces in order with identical gan_zhi, main_star and si_hua values; index 0 is
        // 命宫.
        val gongs = listOf("命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母")
            .joinToString(",") { "{\"name\":\"$it\",\"gan_zhi\":\"甲子\",\"main_star\":[\"紫微\"],\"si_hua\":[\"禄\"]}" }
        // The palaces sit under data.mingPan, the key the natal chart reads its reply from.
        server.enqueue(MockResponse().setBody("{\"data\":{\"mingPan\":{\"center\":[\"示例\"],\"gong\":[$gongs]}}}"))

        // the ziwei module key without a reading opens the chart
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.routeModule(host, "elrevan", null, false) {}
        val activity = Screens.launch(Screens.nextOf(host, ElrevanMingPanActivity::class.java))
        val path = chartRequestPath()
        // The example contact (born 1992-06-19 16:47, male) goes out without the minutes and seconds.
        assertTrue(path, path.contains("module=mingPan") && path.contains("birthday=1992061916") && path.contains("gender=male"))

        val view = activity.findViewById<MingPanView>(R.id.mingpan_view)
        // The adapter is only assigned once the reply has been parsed, so reading it earlier would
        // find null.
        waitFor { view.mingAdapter != null }
        assertEquals("命宫", view.mingAdapter.getGong(0).name)
        assertEquals(View.VISIBLE, view.visibility)

        // A 400 px square gives gongAt a size to map touches onto. With 100 px cells, (250, 350)
        // falls in the third column of the bottom row, and (200, 200) lies in the centre area.
        view.layout(0, 0, 400, 400)
        // 子 (the first palace) sits in the bottom row, third column; the middle is the centre.
        assertEquals(-1, view.gongAt(200f, 200f))
        val t = SystemClock.uptimeMillis()
        // DOWN and UP at the same point, 50 ms apart, form a tap. focusGong then holds the tapped
        // palace's index, 0 here.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250f, 350f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 250f, 350f, 0))
        assertEquals(0, view.mingAdapter.focusGong)
    }

    @Test
    fun monthChartGetsTheRoomAboveItsMonthButtons() {
        // Distinct numbered names are enough here, because this test checks the layout, not the
        // content.
        val gongs = (0 until 12).joinToString(",") { "{\"name\":\"宮$it\",\"gan_zhi\":\"甲子\",\"main_star\":[\"紫微\"]}" }
        server.enqueue(MockResponse().setBody("{\"data\":{\"liuYueMingPan\":{\"center\":[\"示例\"],\"gong\":[$gongs]}}}"))
        val month = Intent(RuntimeEnvironment.getApplication(), ElrevanPanMonthPanActivity::class.java).putExtras(ElrevanPanMonthPanActivity.getArguments(2024, 2, 15))
        val activity = Robolectric.buildActivity(ElrevanPanMonthPanActivity::class.java, month).setup().get()
        val view = activity.findViewById<MingPanView>(R.id.liuri_view)
        waitFor { view.mingAdapter != null }
        val root = activity.window.decorView
        // Measuring the decor view at exactly 1080×1920 and laying it out gives every view a real
        // size, so the height checks are meaningful.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // Both the chart and the month-analysis button must be shown with a nonzero height, so
        // neither pushes the other off the 1920 px screen.
        assertTrue(view.isShown && view.height > 0)
        val analysis = activity.findViewById<Button>(R.id.yuncheng_day_btn)
        assertTrue(analysis.isShown && analysis.height > 0)
        assertTrue(analysis.text.toString(), analysis.text.endsWith("月運程"))
    }

    @Test
    fun dayChartStepsToTheNextDayFromItsLabelledButton() {
        val gongs = (0 until 12).joinToString(",") { "{\"name\":\"宮$it\",\"gan_zhi\":\"甲子\",\"main_star\":[\"紫微\"]}" }
        // Two replies are queued: one for the opening day and one for the request the next-day
        // button triggers.
        repeat(2) { server.enqueue(MockResponse().setBody("{\"data\":{\"liuRiMingPan\":{\"center\":[\"示例\"],\"gong\":[$gongs]}}}")) }
        val day = Intent(RuntimeEnvironment.getApplication(), ElrevanPanDailyActivity::class.java).putExtras(ElrevanPanDailyActivity.getArguments(2024, 2, 15))
        val activity = Robolectric.buildActivity(ElrevanPanDailyActivity::class.java, day).setup().get()
        waitFor { activity.findViewById<MingPanView>(R.id.liuri_view).mingAdapter != null }
        assertEquals("上一天", activity.findViewById<Button>(R.id.pre_day_btn).text.toString())
        val next = activity.findViewById<Button>(R.id.next_day_btn)
        assertEquals("下一天", next.text.toString())
        // The day chart's month argument goes out as given: getArguments(2024, 2, 15) yields
        // survey_at=20240215. The month chart works differently, with zero-based months.
        assertTrue(chartRequestPath().contains("survey_at=20240215"))
        // The click sends a new chart request for the following day (15 becomes 16), read here as
        // the next request.
        next.performClick()
        assertTrue(chartRequestPath().contains("survey_at=20240216"))
    }

    @Test
    fun monthChartAsksForTheJanuaryItWasOpenedOn() {
        // An empty data object is enough, because only the request path is checked.
        server.enqueue(MockResponse().setBody("{\"data\":{}}"))
        // months are zero-based here: 0 is January
        val month = Intent(RuntimeEnvironment.getApplication(), ElrevanPanMonthPanActivity::class.java).putExtras(ElrevanPanMonthPanActivity.getArguments(2024, 0, 15))
        Robolectric.buildActivity(ElrevanPanMonthPanActivity::class.java, month).setup()
        val path = chartRequestPath()
        assertTrue(path, path.contains("survey_at=20240115"))
    }

    @Test
    fun dayChartFailedReplyShowsTheRetryState() {
        // A 500 reply is what drives the day screen into its retry state.
        server.enqueue(MockResponse().setResponseCode(500))
        val day = Intent(RuntimeEnvironment.getApplication(), ElrevanPanDailyActivity::class.java).putExtras(ElrevanPanDailyActivity.getArguments(2024, 2, 15))
        val activity = Robolectric.buildActivity(ElrevanPanDailyActivity::class.java, day).setup().get()
        assertTrue(chartRequestPath().contains("survey_at=20240215"))
        val state = activity.findViewById<View>(R.id.statuView)
        // The click listener appearing on the status view marks that the failure has been handled.
        waitFor { state.hasOnClickListeners() }
        assertEquals(View.VISIBLE, state.visibility)
    }

    @Test
    fun failedReplyShowsTheRetryState() {
        server.enqueue(MockResponse().setResponseCode(500))

        val activity = Robolectric.buildActivity(ElrevanMingPanActivity::class.java).setup().get()
        assertNotNull(chartRequestPath())
        val view = activity.findViewById<MingPanView>(R.id.mingpan_view)
        val state = activity.findViewById<View>(R.id.mingpan_state_view)
        waitFor { state.hasOnClickListeners() }
        // After a failed reply the chart adapter stays unset.
        assertNull(view.mingAdapter)
        assertEquals(View.VISIBLE, state.visibility)
    }
}
