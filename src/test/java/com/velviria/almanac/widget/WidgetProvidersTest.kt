/*
 * Places several providers through ShadowAppWidgetManager and compares their drawn text with
 * AlmanacCalculator's data for today. It also drives the lunar 4x3 config screen and loads weather
 * from a local Backend that ApiClient is pointed at. The routing worker is tested by calling
 * WidgetUpdateWorker.doWork directly with hand-built WorkerParameters. Any WorkManager delegate
 * that a test installs is cleared in tearDown, so the next test does not inherit it.
 */
package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import almanac.db.WidgetStore
import backend.Backend
import city.CityStore
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.WidgetUpdateWorker
import com.velviria.almanac.widget.activity.WidgetListActivity
import com.velviria.almanac.widget.config.AlcLunar4x3ConfigActivity
import com.velviria.almanac.widget.service.WoodFishWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Rule

/** The holder, huangli, lunar, yiji and weather widgets as the launcher places them, and the worker that routes a widget refresh. */
@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so this shadow manager and its widget ids belong
     * to one test.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun emptyHoldersOpenThePickerForTheirSize() {
        // Each holder size has its own TYPE extra: 2x3 sends 3 and 4x4 sends 4.
        for ((provider, layout, type) in listOf(
            Triple(AlcWidgetHolder2x3::class.java, R.layout.alc_wdt_holder_2x3, 3),
            Triple(AlcWidgetHolder4x4::class.java, R.layout.alc_wdt_holder_4x4, 4))) {
            val widgetId = widgets.createWidget(provider, layout)
            widgets.getViewFor(widgetId).findViewById<View>(R.id.container).performClick()
            // nextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the intent that its own click started.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(WidgetListActivity::class.java.name, started.component?.className)
            assertEquals(widgetId, started.getIntExtra("WIDGET_ID", -1))
            assertEquals(type, started.getIntExtra("TYPE", -1))
        }
    }

    @Test
    fun huangLi4x4DrawsTheDaysPillarsAndOfficer() {
        val view = widgets.getViewFor(widgets.createWidget(AlcWidgetHuangLi4x4::class.java, R.layout.alc_wdt_huangli_4x4))
        val data = AlmanacCalculator.getAlmanacData(app, Calendar.getInstance())
        // The almanac strings use "#" between their parts and the widget shows them without it, so
        // "#" is stripped before comparing.
        val day = data.cyclicalDayStr.replace("#", "")
        assertTrue(text(view, R.id.tv_lunar_year), text(view, R.id.tv_lunar_year).contains(day))
        assertEquals(data.jianChuStr + "日", text(view, R.id.tv_shier_shen))
        assertEquals(data.huangdaoStr, text(view, R.id.tv_huangdao_label))
        val lunar = text(view, R.id.alc_widget_calendar_lunar)
        // Only the start, "農曆" plus the month name and "(", and the end, the lunar day, are
        // checked, and the text between them is not.
        assertTrue(lunar, lunar.startsWith("農曆" + Lunar.getLunarMonthString(data.lunarMonth) + "(") && lunar.endsWith(data.lunarDayStr))
        // The first character of the stripped day string is followed by tianGanWuXingStr.
        assertEquals(data.cyclicalDayStr.replace("#", "").take(1) + data.tianGanWuXingStr, text(view, R.id.tv_tiangan))
    }

    @Test
    fun lunarAndYiJiWidgetsDrawTodayAndTheConfigSetsTheAlpha() {
        val data = AlmanacCalculator.getAlmanacData(app, Calendar.getInstance())
        val lunar = widgets.getViewFor(widgets.createWidget(AlcWidgetLunar2x3::class.java, R.layout.alc_wdt_lunar_2x3))
        assertEquals(data.lunarDayStr, text(lunar, R.id.tv_lunar_day))
        assertTrue(text(lunar, R.id.tv_gz).startsWith(data.cyclicalYearStr.replace("#", "") + "年"))
        val yiji = widgets.getViewFor(widgets.createWidget(AlcWidgetYiJi2x2::class.java, R.layout.alc_wdt_yiji_2x2))
        // The yi and ji items are separated by "#" in the data and by spaces on the widget.
        assertEquals(data.yidata.replace("#", " "), text(yiji, R.id.tv_yi))
        assertEquals(data.jidata.replace("#", " "), text(yiji, R.id.tv_ji))

        // the 4x3 config screen as the launcher opens it: the chosen alpha is saved and drawn
        val widgetId = widgets.createWidget(AlcWidgetLunar4x3::class.java, R.layout.alc_wdt_lunar_4x3)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, AlcLunar4x3ConfigActivity::class.java.name)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val config = Robolectric.buildActivity(AlcLunar4x3ConfigActivity::class.java, intent).setup().get()
        // Progress 40 is saved on save and drawn as iv_bg's imageAlpha of 40.
        config.findViewById<SeekBar>(R.id.alc_weth_widget_alpha_bar).progress = 40
        config.findViewById<View>(R.id.alc_weth_save_btn).performClick()
        assertEquals(widgetId, shadowOf(config).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        val drawn = widgets.getViewFor(widgetId)
        assertEquals(40, drawn.findViewById<ImageView>(R.id.iv_bg).imageAlpha)
        // Saving redraws the widget's content as well as its alpha.
        assertEquals(data.yidata.replace("#", " "), text(drawn, R.id.tv_yi))
    }

    @Test
    fun weather4x2DrawsTheSavedCitysWeather() {
        val backend = Backend.start(0)
        val apiUrl = ApiClient.apiUrl
        ApiClient.apiUrl = backend.url()
        try {
            // The widget asks for the weather of this saved city and shows its name.
            CityStore.saveCity(app, CityInfo().apply { city = "北京" })
            val widgetId = widgets.createWidget(AlcWidgetWeather4x2::class.java, R.layout.alc_wdt_weth_4x2)
            // The weather arrives asynchronously, so the test waits until tv_temp has text.
            Screens.idleUntil(5000) { text(widgets.getViewFor(widgetId), R.id.tv_temp).isNotEmpty() }
            val view = widgets.getViewFor(widgetId)
            assertEquals("北京", text(view, R.id.tv_city))
            // The temperature has an optional minus sign, digits and a degree sign, such as "-3°"
            // or "25°".
            assertTrue(text(view, R.id.tv_temp), text(view, R.id.tv_temp).matches(Regex("-?\\d+°")))
            assertTrue(text(view, R.id.tv_weather).isNotEmpty())
            assertTrue(text(view, R.id.tv_lunar).contains(AlmanacCalculator.getAlmanacData(app, Calendar.getInstance()).lunarDateStr))
        } finally {
            backend.stop()
            ApiClient.apiUrl = apiUrl
        }
    }

    @Test
    fun refreshWorkerRoutesByTypeToTheContentsWorker() {
        // work is recorded, not run
        val idle = Executor { }
        // The empty Executor drops every work run, while the inline task executor writes enqueued
        // work at once, so the tag query right after sees it.
        val config = Configuration.Builder().setExecutor(idle).setTaskExecutor { it.run() }.build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        val bean = WidgetBean()
        bean.type = "gj_dzmy"
        val id = WidgetStore.getInstance(app).saveWidget(bean)

        // The type "gj_dzmy" routes to the wood fish module: one request tagged with
        // WoodFishWorker is queued.
        assertTrue(run(id, "gj_dzmy") is ListenableWorker.Result.Success)
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(WoodFishWorker::class.java.name).get()
        assertEquals(1, queued.size)
        // a type no module owns redraws nothing; a record without a type fails
        assertTrue(run(id, "unknown") is ListenableWorker.Result.Success)
        assertTrue(run(id, "") is ListenableWorker.Result.Failure)
        // Still one, so neither the unknown type nor the empty type queued wood fish work.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(WoodFishWorker::class.java.name).get().size)
    }

    /**
     * Builds the worker's input from ID and TYPE and runs every step on the calling thread. The
     * progress and foreground updaters return futures that are never completed. doWork is then
     * called synchronously and its Result is returned.
     */
    private fun run(id: Int, type: String): ListenableWorker.Result {
        val input = Data.Builder().putInt("ID", id).putString("TYPE", type).build()
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        return WidgetUpdateWorker(app, params).doWork()
    }
}
