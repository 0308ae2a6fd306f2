package com.velviria.almanac.main

import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.velviria.almanac.modelnterface.constant.CommonData
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.note.util.JishiDBUtils
import oms.mmc.app.almanac.copy.gm.nl.R
import oms.mmc.fortunetelling.gmpay.almanac2.todayvoice.TodayVoiceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import org.junit.Rule

/** The gm module's today page as its route (/gm/app/act/toady) opens it: the day's solar date, lunar date and ganzhi, today's notes. */
@RunWith(RobolectricTestRunner::class)
class TodayPageTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private var note = -1L

    /** The note goes again after the test: the notes store outlives it, and other pages show today's notes. */
    @After
    fun dropNote() = JishiDBUtils.getInstance(RuntimeEnvironment.getApplication()).delete(note)

    @Test
    fun routeOpensTheDaysDates() {
        val app = RuntimeEnvironment.getApplication()
        note = JishiDBUtils.getInstance(app).save(JishiMap().apply {
            type = CommonData.YueLiEnum.NoteType.RICHENG.ordinal
            content = "下午三點去銀行"
            startTime = System.currentTimeMillis() / 1000L
        })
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
        // today's note, with the way to all notes
        assertEquals("下午三點去銀行", shown(R.id.alc_today_note_content_tv))
        assertEquals(page.getString(R.string.alc_today_note_more), shown(R.id.alc_today_note_more))
    }
}
