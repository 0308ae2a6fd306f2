package com.velviria.almanac.perpetualcalendar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.main.Screens
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.perpetualcalendar.binder.RemindBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.velviria.almanac.base.view.dailog.DatePickerView
import service.ServiceLocator
import java.util.Calendar

/** The calendar tab, made by the calendar module's service: its day cards on screen, its reminder card for today. */
@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {

    private fun open(): CalendarFragment {
        val fragment = ServiceLocator.getInstance().getCalendarService().createFragment() as CalendarFragment
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun titleDatePickerShowsThePickedMonthAndItsCards() {
        // the optional cards follow the settings module's switches: hours off, Peng Zu on (its default)
        storage.KeyValueStore.putBoolean("SETTING_CALENDAR_HOUR", false)
        val fragment = open()
        val root = fragment.requireView()
        root.findViewById<TextView>(R.id.tvDate).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<DatePickerView>(R.id.pickerView).setDateTime(2025, 1, 29, 8, 0)
        assertEquals("確定", dialog.findViewById<TextView>(R.id.btnConfirm).text.toString())
        dialog.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        Screens.idleUntil(2000) { root.findViewById<TextView>(R.id.tvDate).text.toString() == "2025年01月" }
        assertEquals("2025年01月", root.findViewById<TextView>(R.id.tvDate).text.toString())
        // the day card below the month follows the picked day
        val list = root.findViewById<RecyclerView>(R.id.rvContent).adapter as MultiTypeAdapter
        val day = list.items.filterIsInstance<com.velviria.almanac.perpetualcalendar.binder.LunarDayBinder.LunarDayItem>().first()
        assertEquals(29, day.data.solarDay)
        assertTrue(list.items.none { it is com.velviria.almanac.base.bean.SettingHourData })
        assertTrue(list.items.any { it is com.velviria.almanac.base.bean.SettingPengZuData })
        // the list takes the room under the title bar
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        assertTrue(root.findViewById<RecyclerView>(R.id.rvContent).measuredHeight > 600)
        // the cards show what they hold: the day's yi words, Peng Zu's saying
        val yi = day.data.yidata.toString().replace("#", "  ")
        val pengZu = list.items.filterIsInstance<com.velviria.almanac.base.bean.SettingPengZuData>().first().text!!
        Screens.idleUntil(2000) { shown(root).containsAll(listOf(yi, pengZu)) }
        assertTrue(shown(root).containsAll(listOf(yi, pengZu)))
    }

    @Test
    fun modePickerDialogListsTheCalendarModes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        ServiceLocator.getInstance().getCalendarService().showModePicker(activity, activity.supportFragmentManager, null, { Unit }, null)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvList)
        // its tiles are laid out in the dialog, not a 0-px list
        assertEquals(com.velviria.almanac.perpetualcalendar.dialog.CalendarModeList.getModes().size, list.adapter!!.itemCount)
        assertTrue(list.childCount > 0 && list.height > 0)
    }

    /** The texts of the card list laid out tall enough for every card. */
    private fun shown(root: android.view.View): List<String> {
        val cards = root.findViewById<RecyclerView>(R.id.rvContent)
        cards.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(9000, android.view.View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 480, 9000)
        return Screens.texts(cards)
    }

    @Test
    fun reminderCardShowsSampleNoteAndNextSolarTerm() {
        val fragment = open()

        var remind: RemindBinder.Item? = null
        Screens.idleUntil(5000) {
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvContent).adapter as MultiTypeAdapter
            remind = list.items.filterIsInstance<RemindBinder.Item>().firstOrNull()
            remind?.remindList != null
        }
        val list = remind!!.remindList!!
        // No note service in the build: one sample note for 19:20 stands in for today's notes.
        val note = list[0] as JishiMap
        assertEquals("今天下午记得要开会", note.content)
        assertEquals(-1L, note.id)
        val at = Calendar.getInstance().apply { timeInMillis = note.startTime * 1000 }
        assertEquals(19, at[Calendar.HOUR_OF_DAY])
        assertEquals(20, at[Calendar.MINUTE])
        // Then the next solar term, today or later.
        val term = list[1] as AlmanacData
        assertTrue(term.jieqi >= 0)
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertTrue(!term.solar.before(today))
        // between two terms it is the coming one: from 2026-12-19 (大雪 was on the 7th) it is 冬至
        val dec19 = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 19) }
        val next = repository.FestivalRepository.getTodayItem(com.velviria.almanac.base.algorithmic.AlmanacCalculator.getFullData(null, dec19))
        assertEquals("冬至", next.jieQiStr)
        assertTrue(next.solar.after(dec19))
        // the card lists them under its buttons
        Screens.idleUntil(2000) { shown(fragment.requireView()).any { it.contains(note.content) } }
        assertTrue(shown(fragment.requireView()).any { it.contains(note.content) })
    }
}
