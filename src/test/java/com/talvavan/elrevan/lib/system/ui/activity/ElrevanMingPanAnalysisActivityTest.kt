package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.talvavan.elrevan.lib.system.ui.adapter.MingpanAnalysisPagerNewAdapter
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMasterAnalysisFragment
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import module.router.ModuleRouter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import androidx.viewpager.widget.PagerTabStrip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The chart analysis as the ziwei module key opens it ("elrevan" with the reading's name): the
 * pager holds a page per palace of the contact's chart and the master's words last, and opens at the
 * page the key names.
 */
@RunWith(RobolectricTestRunner::class)
class ElrevanMingPanAnalysisActivityTest {
    private val server = MockWebServer()
    private val apiUrl = ApiClient.apiUrl

    @Before
    fun setUp() {
        val gongs = listOf("命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母")
            .joinToString(",") { "{\"name\":\"$it\",\"gan_zhi\":\"甲子\",\"main_star\":[\"紫微\"]}" }
        repeat(2) { server.enqueue(MockResponse().setBody("{\"data\":{\"mingPan\":{\"center\":[],\"gong\":[$gongs]}}}")) }
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
        ApiClient.apiUrl = apiUrl
    }

    private fun open(reading: String): MingpanAnalysisPagerNewAdapter {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.routeModule(host, "elrevan", "{\"data\":\"$reading\"}", false) {}
        val activity = Screens.launch(Screens.nextOf(host, ElrevanMingPanAnalysisActivity::class.java)) as ElrevanMingPanAnalysisActivity
        Screens.idleUntil(5000) { activity.pager.adapter != null }
        val adapter = activity.pager.adapter as MingpanAnalysisPagerNewAdapter
        assertEquals(13, adapter.count)
        // the strip above the page names the page shown
        val strip = (0 until activity.pager.childCount).map { activity.pager.getChildAt(it) }.filterIsInstance<PagerTabStrip>().single()
        val title = adapter.getPageTitle(activity.pager.currentItem).toString()
        assertTrue(title, (0 until strip.childCount).any { (strip.getChildAt(it) as TextView).text.toString() == title })
        return adapter
    }

    @Test
    fun opensThePalaceOrTheMastersPageTheKeyNames() {
        val marriage = open("mingpan_hunyin")
        assertEquals("兄弟", marriage.getPageTitle(1))
        val page = marriage.getFragment(1).requireView() as LinearLayout
        assertEquals("兄弟  甲子", (page.getChildAt(0) as TextView).text.toString())

        val master = open("mingpan_dashi")
        assertTrue(master.getFragment(12) is ElrevanMasterAnalysisFragment)
        assertEquals("大師贈言", master.getPageTitle(12))
    }
}
