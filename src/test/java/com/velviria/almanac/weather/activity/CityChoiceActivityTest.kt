/*
 * Two tests of the city picker. The first reaches it through its ARouter path, checks the hot-city
 * grid against the string-array resource and sends a pick to the search list's click listener. The
 * second points the global ApiClient.apiUrl at a MockWebServer whose answers arrive out of order,
 * and checks that the popup list holds only the answer to the last query. The base address is
 * saved first and restored in finally, so later tests see the original.
 */
package com.velviria.almanac.weather.activity

import android.app.Activity
import android.os.Looper
import android.widget.GridView
import android.widget.SearchView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.weather.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit
import service.ServiceLocator
import org.junit.Rule

/** The city screen, opened by its route, lists the hot cities; a city picked there becomes the current weather city. */
@RunWith(RobolectricTestRunner::class)
class CityChoiceActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    @Test
    fun routeOpensHotCitiesAndTheChosenCityIsSavedFirst() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric records the start intent instead of launching the activity, so the intent is
        // read back and the activity is built from it by hand.
        ARouter.getInstance().build("/weather/act/citychoice").navigation(app)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CityChoiceActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(CityChoiceActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<GridView>(R.id.alc_city_hot_grid)
        val hots = app.resources.getStringArray(R.array.alc_weather_hots)
        // The grid has one cell per entry of the array.
        assertEquals(hots.size, grid.adapter.count)
        // A null convertView makes the adapter build a fresh row, and its tag carries the CityInfo
        // that the grid bound at that position.
        val row = grid.adapter.getView(1, null, grid)
        assertEquals(hots[1], (row.tag as CityInfo).city)
        assertEquals(hots[1], row.findViewById<TextView>(R.id.alc_hot_item_name).text.toString())

        // Picking a city from the search list saves it first and closes the screen with it.
        val list = activity.findViewById<android.widget.ListView>(R.id.alc_city_choice_list)
        // The listener gets a plain View tagged with this CityInfo, with position and id 0, and
        // the assertions below show that the saved city is the one from the tag.
        val picked = CityInfo().apply { city = "杭州"; cityId = "hz" }
        val view = android.view.View(activity).apply { tag = picked }
        list.onItemClickListener.onItemClick(list, view, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The picked city is at index 0 of the weather service's list, ahead of any city saved
        // earlier.
        assertEquals("杭州", ServiceLocator.getInstance().getWeatherService().getCityList(activity)[0].city)
    }

    @Test
    fun searchListShowsTheCitiesOfTheTextTypedLast() {
        val server = MockWebServer()
        // Each answer echoes the q parameter into a single result, so the list shows which query
        // it came from. "上" is held back 500 ms, so it lands after "上海".
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val q = request.requestUrl!!.queryParameter("q")!!
                // the answer for the first letter comes after the one for the whole name
                return MockResponse().setBody("""{"results":[{"id":"$q","name":"${q}市","path":"${q}市,中国"}]}""")
                    .setBodyDelay(if (q == "上") 500L else 0L, TimeUnit.MILLISECONDS)
            }
        })
        server.start()
        val apiUrl = ApiClient.apiUrl
        // server.url("") ends with a slash, which is trimmed before it becomes the base address.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        try {
            val activity = Robolectric.buildActivity(CityChoiceActivity::class.java).setup().get()
            activity.findViewById<android.view.View>(R.id.alc_city_search_layout).performClick()
            val popup = ShadowDialog.getLatestDialog()
            val search = popup.findViewById<SearchView>(R.id.searchView)
            // Two queries are typed without being submitted (false), and each sends its own
            // request.
            search.setQuery("上", false)
            search.setQuery("上海", false)
            // The test waits until both requests have reached the server, then sleeps past the 500
            // ms delay so the late answer for "上" has also arrived before the looper is drained.
            Screens.idleUntil(5000) { server.requestCount == 2 }
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idle()
            val list = popup.findViewById<android.widget.ListView>(R.id.alc_city_choice_list)
            // A single row reading "上海市" means the late "上市" answer did not replace the list.
            assertEquals(1, list.adapter.count)
            assertEquals("上海市", (list.adapter.getItem(0) as CityInfo).city)
        } finally {
            server.shutdown()
            // Restored even when an assertion fails, because ApiClient.apiUrl is global state.
            ApiClient.apiUrl = apiUrl
        }
    }
}
