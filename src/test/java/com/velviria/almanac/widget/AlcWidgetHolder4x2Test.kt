package com.velviria.almanac.widget

import android.content.Intent
import almanac.db.WidgetStore
import com.google.gson.Gson
import com.velviria.almanac.base.bean.LingQianWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.feature.lingqian.ui.LingQianDecodeActivity
import lingqian.LingqianDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.WidgetRepository

/** Taps on the 4x2 holder widget showing the lingqian content. */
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
}
