package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.Backend
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import com.velviria.almanac.shengxiao.work.ShengXiaoWidgetWorker
import almanac.db.WidgetStore
import com.google.gson.Gson
import com.velviria.almanac.base.bean.LingQianWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.feature.lingqian.ui.LingQianDecodeActivity
import lingqian.LingqianDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.WidgetRepository

/** Taps on the 4x2 holder widget showing the lingqian content; the shengxiao content drawn from the server. */
@RunWith(RobolectricTestRunner::class)
class AlcWidgetHolder4x2Test {

    private val app = RuntimeEnvironment.getApplication()

    private fun tap(action: String, widgetId: Int) =
        AlcWidgetHolder4x2().onReceive(app, Intent(action).putExtra("WIDGET_ID", widgetId))

    /** "Jieqian" opens the reading of the day's huangdaxian lot, the same lot on every tap of the day. */
    @Test
    fun jieqianOpensTheReadingOfTodaysLot() {
        val bean = WidgetBean()
        bean.type = "gj_mylq"
        bean.config = Gson().toJson(LingQianWidgetConfig(contentType = "hdxlq"))
        WidgetRepository.saveWidgetMapping(7, WidgetStore.getInstance(app).saveWidget(bean))

        tap("oms.mmc.app.almanac.widget_jieqian_click", 7)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LingQianDecodeActivity::class.java.name, started.component?.className)
        assertEquals("huangdaxian", started.getStringExtra("type"))
        assertEquals(LingqianDataUtil.getHuangDaXianNumber(app), started.getIntExtra("number", -1))

        // a widget holding no content opens nothing on this tap
        tap("oms.mmc.app.almanac.widget_jieqian_click", 8)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** The shengxiao content (ys_sxyc): its worker asks the day's reading and the holder shows score, lucky items and tip. */
    @Test
    fun shengxiaoContentDrawsTheDaysReading() {
        val backend = Backend.start(0)
        val apiUrl = ApiClient.apiUrl
        ApiClient.apiUrl = backend.url()
        val work = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor), true))
        try {
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            val widgetId = widgets.createWidget(AlcWidgetHolder4x2::class.java, R.layout.alc_wdt_holder_4x2)
            val bean = WidgetBean()
            bean.type = "ys_sxyc"
            bean.name = "生肖運程"
            val configId = WidgetStore.getInstance(app).saveWidget(bean)
            WidgetRepository.bind(configId, widgetId)
            ShengXiaoWidgetWorker.start(app, configId, widgetId) // as ShengXiaoConfigActivity hands them on
            fun text(id: Int) = widgets.getViewFor(widgetId).findViewById<TextView>(id)?.text?.toString() ?: ""
            Screens.idleUntil(8000) { text(com.velviria.almanac.shengxiao.R.id.tvLuckyColor).isNotEmpty() }
            assertEquals("生肖運程", text(com.velviria.almanac.shengxiao.R.id.tvName))
            assertTrue(text(com.velviria.almanac.shengxiao.R.id.tvProgress).toInt() in 0..100)
            assertTrue(text(com.velviria.almanac.shengxiao.R.id.tvCaiShen).isNotEmpty())
            assertTrue(text(com.velviria.almanac.shengxiao.R.id.tvTips).isNotEmpty())
            // the four star rows are drawn from their icons (five icons a row)
            val stars = widgets.getViewFor(widgetId).findViewById<ImageView>(com.velviria.almanac.shengxiao.R.id.starHealth).drawable
            assertTrue(stars.intrinsicWidth >= 4 * stars.intrinsicHeight && stars.intrinsicHeight > 1)
        } finally {
            WorkManagerImpl.setDelegate(null)
            backend.stop()
            ApiClient.apiUrl = apiUrl
        }
    }
}
