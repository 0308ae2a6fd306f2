/*
 * Renders the three day-card providers in one list and checks what reaches the screen and which
 * screens they start. show() registers each bean class with its provider in a MultiTypeAdapter and
 * puts the list into a plain FragmentActivity. It then idles the main looper so rows are laid out
 * and bound before any assertion. The tests read the shown texts through Screens.texts and the
 * started intents through the application's shadow. The customs card is checked three ways: empty,
 * filled with essays, and filled and then rebound with no essays.
 */
package com.velviria.almanac.perpetualcalendar.provider

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import card.MinSuItem
import cardbean.FestivalGroupBean
import cardbean.ImportantBean
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.base.bean.CalendarCardBean
import com.velviria.almanac.base.bean.EssayBean
import com.velviria.almanac.base.bean.FeastDetails
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.feast.core.Feast
import oms.mmc.app.WebBrowserActivity
import oms.mmc.web.WebIntentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import com.velviria.almanac.main.Screens

/** The calendar's day cards (important days, festivals, customs) as a card list shows them. */
@RunWith(RobolectricTestRunner::class)
class CalendarCardProvidersTest {

    /**
     * Built through setup(), so the activity is resumed and can take a content view; each show()
     * call replaces that view with a new list.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(vararg items: Any): RecyclerView {
        val adapter = MultiTypeAdapter()
        adapter.register(ImportantBean::class.java, ImportantProvider())
        adapter.register(FestivalGroupBean::class.java, JieRiProvider())
        adapter.register(MinSuItem::class.java, MinSuProvider())
        adapter.items = items.toList()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Idling the main looper lets the RecyclerView measure, lay out and bind its rows; before
        // this, findViewById would find no row views.
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    @Test
    fun importantAndFestivalCardsShowTheirRows() {
        // The date is 29 January at noon, which matches the "01-29" the assertion expects among
        // the shown texts.
        val day = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 29, 12, 0) }
        val kind = CalendarCardBean.CalendarCardKind(CalendarCardBean.REMIND).apply {
            content = "春节"; timeStr = "3"; jieqiTime = day.timeInMillis
        }
        // The festival's calendar is set to the current moment, which fits the "今天" suffix
        // expected on the "清明" row.
        val feast = FeastDetails(Feast(7, "清明")).apply { calendar = Calendar.getInstance() }
        val list = show(ImportantBean(listOf(kind)),
            FestivalGroupBean(listOf(FestivalGroupBean.FestivalGroupItem(1, listOf(feast)))))

        val shown = Screens.texts(list)
        // The failure message is the full list of shown texts, so a missing string can be compared
        // against everything that was drawn.
        assertTrue(shown.toString(), shown.containsAll(listOf("01-29", "春节", "3", "本月节气", "清明  今天")))
        // The festival's details button opens the festival helper screen.
        list.findViewById<View>(R.id.btnFeastDetails).performClick()
        // The started activity is checked by its class name as a string, and only its component is
        // compared.
        assertEquals("com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity",
            shadowOf(activity.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun customsCardShowsEmptyBoxOrEssaysThatOpenInTheBrowser() {
        // An essay list with no entries leaves the empty box visible.
        assertEquals(View.VISIBLE, show(MinSuItem(emptyList())).findViewById<View>(R.id.vEmptyBox).visibility)

        // The URL is checked below to reach the browser intent unchanged.
        val essay = EssayBean.DataBean.Essay().apply { title = "腊八"; url = "http://localhost/essay/1" }
        val list = show(MinSuItem(listOf(essay)))
        assertEquals(View.GONE, list.findViewById<View>(R.id.vEmptyBox).visibility)
        val rows = list.findViewById<RecyclerView>(R.id.rvZiXun)
        assertTrue(Screens.texts(rows).contains("腊八"))
        // Tapping the first row of the inner essay list starts the browser screen.
        rows.getChildAt(0).performClick()
        val page = shadowOf(activity.application).nextStartedActivity
        assertEquals(WebBrowserActivity::class.java.name, page.component!!.className)
        // The essay URL is read back from the WebIntentParams parcelable stored under the
        // "com_velviria_web_intent_params" extra.
        assertEquals("http://localhost/essay/1",
            page.getParcelableExtra<WebIntentParams>("com_velviria_web_intent_params")!!.url)
    }

    @Test
    fun customsCardRefilledWithoutEssaysShowsTheEmptyBox() {
        val essay = EssayBean.DataBean.Essay().apply { title = "腊八" }
        val list = show(MinSuItem(listOf(essay)))
        // With no item animator, notifyItemChanged rebinds the existing row in place instead of
        // running a change animation.
        list.itemAnimator = null
        val adapter = list.adapter as MultiTypeAdapter
        adapter.items = listOf(MinSuItem(emptyList()))
        // Rebinding row 0 with an empty essay list has to show the empty box again, even though
        // the earlier bind with one essay hid it.
        adapter.notifyItemChanged(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.vEmptyBox).visibility)
    }
}
