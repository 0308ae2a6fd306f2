/*
 * Opens the holiday strategy page through ActionRouter with Module.HolidayStrategy, against a
 * MockWebServer that holds a single queued answer with two holidays. Once the tab bar fills, the
 * test checks the one request's path, the tab labels, and that the empty-state view is hidden.
 */
package com.velviria.almanac.almanac.activity

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.main.Screens
import module.router.ActionRouter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule

/** The holiday strategy as the "me" tab's menu opens it (Module.HolidayStrategy): a tab per year the server sends. */
@RunWith(RobolectricTestRunner::class)
class AlcHolidayActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    /**
     * Saved before setUp changes it, so tearDown can restore the API base.
     */
    private val api = ApiClient.apiUrl

    @Before
    fun setUp() {
        // The first entry has year_alisa, so its tab shows "2024年"; the second lacks it, so its
        // tab shows the bare year "2025".
        server.enqueue(MockResponse().setBody("{\"code\":200,\"data\":[{\"title\":\"春节\",\"url\":\"\",\"year\":\"2024\",\"year_alisa\":\"2024年\"},{\"title\":\"国庆\",\"url\":\"\",\"year\":\"2025\"}]}"))
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        ApiClient.apiUrl = api
        server.shutdown()
    }

    @Test
    fun holidayStrategyActionShowsAYearPerTab() {
        val app = RuntimeEnvironment.getApplication()
        ActionRouter.open(app, Module.HolidayStrategy)
        val holiday = Robolectric.buildActivity(AlcHolidayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tabs = holiday.findViewById<TabLayout>(R.id.vTabBar)
        Screens.idleUntil(5000) { tabs.tabCount > 0 }
        // takeRequest returns the only request; the query string is cut off so that only the path
        // is compared.
        assertEquals("/almanac/holiday/images", server.takeRequest().path!!.substringBefore('?'))
        assertEquals(listOf("2024年", "2025"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString() })
        assertEquals(View.GONE, holiday.findViewById<View>(R.id.tv_empty).visibility)
    }
}
