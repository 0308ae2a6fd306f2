package com.velviria.almanac.main

import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import oms.mmc.app.almanac.copy.gm.nl.R
import oms.mmc.fortunetelling.gmpay.almanac2.todayvoice.TodayVoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The gm module's today page as its route (/gm/app/act/toady) opens it: the day's solar date, lunar date and ganzhi. */
@RunWith(RobolectricTestRunner::class)
class TodayPageTest {

    @Test
    fun routeOpensTheDaysDates() {
        val app = RuntimeEnvironment.getApplication()
        fun text(c: Calendar) = "${c.get(Calendar.YEAR)}-${c.get(Calendar.MONTH) + 1}-${c.get(Calendar.DAY_OF_MONTH)}"
        val before = text(Calendar.getInstance())
        ARouter.getInstance().build("/gm/app/act/toady").navigation(app)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TodayVoiceActivity::class.java.name, intent.component!!.className)
        val page = Screens.launch(intent)
        fun shown(id: Int) = page.findViewById<TextView>(id).text.toString()
        // the day it opened on (either side of a midnight the test may cross)
        assertTrue(shown(R.id.alc_today_voice_date_tv) in setOf(before, text(Calendar.getInstance())))
        assertTrue(shown(R.id.alc_today_voice_luar_tv).isNotEmpty())
        // year, month and day pillars, two characters each
        assertEquals(listOf(2, 2, 2), shown(R.id.alc_today_voice_ganzhi_tv).split(" ").map { it.length })
    }
}
