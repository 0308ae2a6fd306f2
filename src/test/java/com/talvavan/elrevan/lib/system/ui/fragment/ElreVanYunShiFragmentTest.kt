/*
 * Loads the ziwei fortune tab, as the widget provider creates it, inside an AppCompat activity. A
 * MockWebServer answers the ad page with a user block and a content block, and the daily-fortune
 * endpoint with generated entries. Each request path is recorded for later checks, and
 * fortuneFails switches the fortune endpoint to a 500 so the contact block can be checked without
 * a fortune. shownList builds the screen, waits for both blocks and lays the list out so their
 * rows exist.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.api.ApiClient
import elrevan.ElreVanWidgetProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.velviria.almanac.main.Screens

/**
 * The ziwei fortune tab, the fragment the ziwei module hands out: the blocks of its ad page (342)
 * get the cached contact (here the example contact) and that contact's daily fortune.
 */
@RunWith(RobolectricTestRunner::class)
class ElreVanYunShiFragmentTest {
    private val server = MockWebServer()
    private val paths = mutableListOf<String>()
    /**
     * The dispatcher reads this on each fortune request; set it before shownList so the first load
     * already fails.
     */
    private var fortuneFails = false

    /**
     * Builds n JSON entry objects joined by commas, titled t0, t1, … with lucky texts l0, l1, …
     * and all sharing one luckyValue; info(2, 65) gives two entries, each scored 65.
     */
    private fun info(n: Int, value: Int) = (0 until n).joinToString(",") { "{\"titleText\":\"t$it\",\"luckyValue\":$value,\"luckyText\":\"l$it\"}" }

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(paths) { paths.add(path) }
                return when {
                    path.startsWith("/cesuan-ad/ad") -> MockResponse().setBody(
                        """{"data":[{"flag":"elrevan_yunshi_user","layoutType":6},{"flag":"elrevan_yunshi_content","layoutType":6}]}""")
                    // This is checked before the normal fortune branch because both branches match
                    // the same prefix.
                    path.startsWith("/ziwei/mingpan") && fortuneFails -> MockResponse().setResponseCode(500)
                    path.startsWith("/ziwei/mingpan") -> MockResponse().setBody(
                        """{"data":{"dailyYunCheng":{"seft_info":[${info(5, 65)}],"lucky_info":[${info(5, 0)}]}}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)?.text?.toString()

    /** The widget's fortune tab shown in an activity, its list loaded and laid out tall enough for every row. */
    private fun shownList(): RecyclerView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the instance before setup so that onCreate already runs with an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = ElreVanWidgetProvider().getFragment() as ElreVanYunShiFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.listView!!.recyclerView
        // Waits for at least two items: the user block and the content block.
        Screens.idleUntil(5000) { (list.adapter?.itemCount ?: 0) >= 2 }
        // A 6000 height leaves room for every row, so all of them are bound before the asserts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list
    }

    @Test
    fun showsTheContactAndTodaysFortune() {
        val list = shownList()
        val activity = list.context
        assertTrue(paths.toString(), paths.any { it.startsWith("/cesuan-ad/ad") && it.contains("page_id=342") })
        assertTrue(paths.toString(), paths.any { it.contains("module=dailyYunCheng") && it.contains("birthday=1992061916") })

        assertEquals("示例用戶", text(list, R.id.vYunShiTopUserName))
        assertEquals("男", text(list, R.id.vYunShiTopUserGender))
        assertEquals("1992年06月19日 16时", text(list, R.id.vYunShiTopUserBirthday))
        // five scored rows, each in the 60..79 band, then five rows of lucky texts
        val scored = list.findViewById<ViewGroup>(R.id.dayDataContainer)
        val lucky = list.findViewById<ViewGroup>(R.id.dayDataContainer2)
        assertEquals(5, scored.childCount)
        // Every scored entry carries luckyValue 65, and the first row's verdict text must be
        // elrevan_plug_day_xingxiang_3.
        assertEquals(activity.getString(R.string.elrevan_plug_day_xingxiang_3), text(scored.getChildAt(0), R.id.day_item_jixiong_text))
        assertEquals("l0", text(lucky.getChildAt(0), R.id.day_item_text))
        assertEquals(activity.getString(R.string.elrevan_plug_day_color_analysis), text(lucky.getChildAt(0), R.id.day_item_title))
    }

    @Test
    fun failedFortuneStillShowsTheContact() {
        fortuneFails = true
        val list = shownList()
        // The contact block does not wait on the fortune answer, so the name still shows after the
        // 500.
        assertEquals("示例用戶", text(list, R.id.vYunShiTopUserName))
    }
}
