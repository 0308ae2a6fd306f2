/*
 * Drives the ziwei home screen end to end under Robolectric, with a MockWebServer dispatcher that
 * records every request path and answers the ad-page and daily-fortune endpoints with fixed JSON.
 * The open helper routes from a throwaway activity through ElrevanRouter and builds the home from
 * the intent the router started, so the test sees exactly the extras the router writes. The first
 * test instead points ApiClient at a Backend it starts itself and reaches the home through the
 * readings list. The second test checks the requests, the bound rows and tab switching. Lists are
 * measured and laid out by hand because RecyclerView only creates its rows during layout.
 */
package com.talvavan.elrevan.lib.system.ui.activity.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity
import com.talvavan.elrevan.lib.system.ui.activity.OnlineOrderActivity
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment
import com.velviria.almanac.feature.tools.activity.CesuanListActivity
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMineFragment
import com.talvavan.elrevan.lib.system.ui.fragment.home.ElreVanMainNewFragment
import com.velviria.almanac.base.api.ApiClient
import elrevan.nav.ElrevanRouter
import module.router.ModuleRouter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.XueTangActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.velviria.almanac.main.Screens
import org.junit.Rule

/**
 * The ziwei home as ElrevanRouter opens it: the main tab's blocks (ad page 117) get the cached
 * contact's daily reading and the lunar month; "tab_change" picks the tab; the mine tab's rows open
 * the classroom and the online orders.
 */
@RunWith(RobolectricTestRunner::class)
class ElreVanHomeActivityTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    private val paths = mutableListOf<String>()

    @Before
    fun setUp() {
        // The dispatcher runs on the server's own threads, so each path is added under the list's
        // lock; the tests read paths afterwards to check which endpoints and query values the
        // screen asked for.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(paths) { paths.add(path) }
                return when {
                    // Prefix matching lets any query string on the ad request still get the
                    // two-block answer; a path that matches neither branch gets a 404.
                    path.startsWith("/cesuan-ad/ad") -> MockResponse().setBody(
                        """{"data":[{"flag":"home_user_message","layoutType":6},{"flag":"home_banner_liuyue","layoutType":6}]}""")
                    path.startsWith("/ziwei/mingpan") -> MockResponse().setBody(
                        """{"data":{"dailyYunCheng":{"seft_info":[{"titleText":"综合","luckyValue":72}],"lucky_info":[{"titleText":"幸运色","luckyText":"红"}]}}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        })
        server.start()
        // Drops the trailing slash of the server's root URL before it becomes the API base.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * A plain started activity is the router's source, and the home is built from the intent the
     * router recorded, so routing keys like "tab_change" go through the real route.
     */
    private fun open(module: String, data: String): ElreVanHomeActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElrevanRouter.route(from, module, data)
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(ElreVanHomeActivity::class.java, intent).setup().get()
    }

    /**
     * Hands the check to Screens.idleUntil with a limit of 5000, so asynchronous loads can finish
     * before the asserts run.
     */
    private fun waitFor(check: () -> Boolean) = Screens.idleUntil(5000) { check() }

    /**
     * Gives null instead of throwing when the id is not among the laid-out views, so a failed
     * assert shows null.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)?.text?.toString()

    /**
     * Searches depth-first, in child order, for the first TextView that is shown (it and every
     * ancestor visible) and whose whole text equals the given string. Hidden copies of the label
     * are skipped, and null comes back when none matches.
     */
    private fun shownText(v: View, text: String): View? {
        if (v.isShown && v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) shownText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Uses a fixed exact size of 1080 by 4000; without this layout pass the RecyclerView has no
     * child rows for findViewById to reach.
     */
    private fun laidOut(list: View) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun theReadingsListOpensTheHomeWhoseTabsShowTheServersBlocks() {
        // This overwrites the base set in setUp, so this test's requests go to the started Backend
        // and not to the mock server; the finally block stops it even when an assertion fails.
        val backend = Backend.start(0)
        ApiClient.apiUrl = backend.url()
        try {
            // 更多測算 (the module key of the shengxiao tab's readings block, page 378) opens the readings list,
            // whose 紫微命盤 (page 336) opens the ziwei home
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            ModuleRouter.routeModule(host, "cesuan_more", null, false) {}
            val readings = Screens.launch(Screens.nextOf(host, CesuanListActivity::class.java)) as CesuanListActivity
            waitFor { shownText(readings.window.decorView, "紫微命盤") != null }
            (shownText(readings.window.decorView, "紫微命盤")!!.parent as View).performClick()
            // The readings list's start is read from the application's shadow, not from the host
            // activity's.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(ElreVanHomeActivity::class.java.name, intent.component!!.className)
            val home = Robolectric.buildActivity(ElreVanHomeActivity::class.java, intent).setup().get()

            // page 117: the contact's day, the lunar month and the chart entries
            val main = (home.supportFragmentManager.fragments.single() as ElreVanMainNewFragment).listView!!.recyclerView
            // Here the Backend's page gives three rows, while the mock server's page gives two in
            // the other test.
            waitFor { (main.adapter?.itemCount ?: 0) == 3 }
            laidOut(main)
            assertTrue(text(main, R.id.vHomeUserYunCheng)!!.contains("綜合"))
            assertTrue(text(main, R.id.vHomeLiuYueTime)!!.isNotEmpty())
            (shownText(main, "命盤詳批")!!.parent as View).performClick()
            assertEquals(ElrevanMingPanActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

            // page 342: the fortune tab's person and today's five scored aspects
            home.findViewById<ViewGroup>(R.id.elrevan_home_tabs).getChildAt(1).performClick()
            val yunshi = (home.supportFragmentManager.fragments.single() as ElreVanYunShiFragment).listView!!.recyclerView
            waitFor { (yunshi.adapter?.itemCount ?: 0) == 2 }
            laidOut(yunshi)
            assertEquals("示例用戶", text(yunshi, R.id.vYunShiTopUserName))
            assertEquals(5, yunshi.findViewById<ViewGroup>(R.id.dayDataContainer).childCount)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun mainTabShowsTheContactsDailyReadingAndTabsSwitch() {
        val home = open("elrevan_main", "false")
        assertEquals(0, home.currentTab)
        val main = home.supportFragmentManager.fragments.single() as ElreVanMainNewFragment
        val list = main.listView!!.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The recorded paths are passed as the message, so a failure lists every request. The
        // birthday query, 1992061916, is the cached contact's birth hour written as year, month,
        // day and hour: 1992, 06, 19, 16.
        assertTrue(paths.toString(), paths.any { it.startsWith("/cesuan-ad/ad") && it.contains("page_id=117") })
        assertTrue(paths.toString(), paths.any { it.contains("module=dailyYunCheng") && it.contains("birthday=1992061916") })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // the example contact's name and lucky items, then the scored aspects
        assertEquals("示例用戶\n幸运色 红", text(list, R.id.vHomeUserMingGong))
        // The scored row joins the seft_info entry's titleText and luckyValue with a space: 综合 and
        // 72 give "综合 72". The lucky line above joins 幸运色 and 红 the same way.
        assertEquals("综合 72", text(list, R.id.vHomeUserYunCheng))
        assertTrue(text(list, R.id.vHomeLiuYueTime)!!.isNotEmpty())

        // the bottom bar and "tab_change" pick the tab
        home.findViewById<ViewGroup>(R.id.elrevan_home_tabs).getChildAt(2).performClick()
        // Child 2 of the bar shows the contact list.
        assertTrue(home.supportFragmentManager.fragments.single() is ElreVanContactListFragment)
        // "tab_change" with data "3" opens a new home on tab 3, the mine fragment.
        val mine = open("tab_change", "3")
        assertEquals(3, mine.currentTab)
        assertTrue(mine.supportFragmentManager.fragments.single() is ElreVanMineFragment)
        // signed out: the sign-in tip
        assertEquals(mine.getString(R.string.elrevan_plug_setting_login_tips), mine.findViewById<TextView>(R.id.vUserNickName).text.toString())
        // While signed out, the classroom and online-order rows still start their activities.
        mine.findViewById<View>(R.id.vMineClassroom).performClick()
        assertEquals(XueTangActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.vMineOnlineCeSuan).performClick()
        assertEquals(OnlineOrderActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }
}
