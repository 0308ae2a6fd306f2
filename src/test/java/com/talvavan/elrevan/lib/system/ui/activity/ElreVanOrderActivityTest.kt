/*
 * Robolectric test of ElreVanOrderActivity against a MockWebServer whose dispatcher answers by
 * path. The order list is served only for page 1, an order's detail URL only for A3, and
 * everything else gets 404. One test empties the list through a flag and waits for the empty line.
 * The other starts the screen through an intent as the mine tab does, lays out the RecyclerView so
 * its rows are bound, and checks each row's title, id, time and person text. It then taps the web
 * order and waits for the browser intent.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.api.ApiClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import oms.mmc.app.WebBrowserActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.web.WebIntentParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.velviria.almanac.main.Screens
import org.junit.Rule

/**
 * The ziwei order page, opened as the mine tab opens it: the paid orders from the order server, each
 * row titled from its products' params with the person it was made for; a tapped web order with no
 * products opens its detail page.
 */
@RunWith(RobolectricTestRunner::class)
class ElreVanOrderActivityTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    /**
     * Read by the dispatcher on the server's thread, so it must be set before the activity is
     * built and sends its first request.
     */
    private var noOrders = false

    /**
     * A1 has two products with year params and a person, and A2 is a hepan order with name_a and
     * name_b. A3 is a web order with no products and empty recordAttributes, so it exercises the
     * fallbacks.
     */
    private val orders = """{"list":[
      {"orderId":"A1","subject":"紫微","paidAt":"2024-01-02 10:00","payModule":{"name":"ziwei"},
       "products":{"list":[{"id":"1","name":"流年","pivot":{"params":"{\"year\":\"2024\"}"}},
                           {"id":"2","name":"流月","pivot":{"params":"{\"year\":\"2024\"}"}}]},
       "recordAttributes":{"name":"张三","gender":"male","calendarType":"solar","birthday":"19920619164700","defaultHour":"no"}},
      {"orderId":"A2","subject":"合盘","payModule":{"name":"hepan"},
       "products":{"list":[{"id":"102150013","name":"合盘","pivot":{"params":"{\"name_a\":\"甲\",\"name_b\":\"乙\"}"}}]}},
      {"orderId":"A3","subject":"在线测算","channel":"web","payModule":{"name":"online"},"products":{"list":[]},
       "recordAttributes":{}}]}"""

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is dropped so paths compare exactly, and page is read
                // separately from the request URL.
                val path = request.path.substringBefore('?')
                return when {
                    path == "/elrevan/orders" && noOrders -> MockResponse().setBody("""{"list":[]}""")
                    // Only page 1 returns the orders. A request for any other page falls through
                    // to 404.
                    path == "/elrevan/orders" && request.requestUrl.queryParameter("page") == "1" -> MockResponse().setBody(orders)
                    path == "/elrevan/orders/A3" -> MockResponse().setBody("{\"next\":\"https://pay.example/order/A3\"}")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(check: () -> Boolean) = Screens.idleUntil(5000) { check() }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null when there is
     * none.
     */
    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Matches only views that are shown, with the whole parent chain visible, so a hidden empty
     * line does not count.
     */
    private fun shownText(v: View, text: String): View? {
        if (v.isShown && v is TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) shownText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun noOrderShowsTheEmptyLine() {
        // Set before the activity is built, so its first order request gets the empty list.
        noOrders = true
        val activity = Robolectric.buildActivity(ElreVanOrderActivity::class.java).setup().get()
        waitFor { shownText(activity.window.decorView, "暫無數據") != null }
        assertEquals(0, findList(activity.window.decorView)!!.adapter!!.itemCount)
    }

    @Test
    fun showsThePaidOrdersAndOpensAWebOrdersDetail() {
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The shadow records the intent the mine tab would start, and the screen is then built
        // from that intent.
        mine.startActivity(Intent(mine, ElreVanOrderActivity::class.java))
        val started = shadowOf(mine).nextStartedActivity
        val activity = Robolectric.buildActivity(ElreVanOrderActivity::class.java, started).setup().get()

        val list = findList(activity.window.decorView)!!
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        // Without an exact measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id)

        assertEquals(null, shownText(activity.window.decorView, "暫無數據"))
        // Each product's year param is put before its name, and the results are joined with "、":
        // "2024"+"流年" and "2024"+"流月".
        assertEquals("2024流年、2024流月", text(0, R.id.tv_order_name).text.toString())
        assertEquals("A1", text(0, R.id.tv_order_id).text.toString())
        assertEquals("2024-01-02 10:00", text(0, R.id.tv_order_time).text.toString())
        val person = text(0, R.id.tv_user_msg).text.toString()
        // The name and 男 for "male" come first. The birthday 19920619164700 ends the line as
        // 1992年6月19日 16时, with minutes and seconds dropped.
        assertTrue(person, person.startsWith("张三 男 ") && person.endsWith("1992年6月19日 16时"))
        // A hepan order's person line is the hepan tip string filled with name_a and name_b.
        assertEquals(activity.getString(R.string.elrevan_order_hepan_tip, "甲", "乙"), text(1, R.id.tv_user_msg).text.toString())
        // No product title and no person: the subject, and the person row collapses.
        assertEquals("在线测算", text(2, R.id.tv_order_name).text.toString())
        assertEquals(View.GONE, text(2, R.id.tv_user_msg).visibility)

        row(2).performClick()
        var browser: Intent? = null
        // The tap first fetches /elrevan/orders/A3, and the browser starts only after the answer
        // with its next URL arrives, hence the wait.
        waitFor { browser = shadowOf(activity).nextStartedActivity; browser != null }
        assertEquals(WebBrowserActivity::class.java.name, browser!!.component!!.className)
        val params = browser!!.getParcelableExtra<WebIntentParams>("com_velviria_web_intent_params")!!
        assertEquals("https://pay.example/order/A3", params.url)
    }
}
