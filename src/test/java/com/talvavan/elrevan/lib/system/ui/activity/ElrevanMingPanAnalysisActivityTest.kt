/*
 * Opens the chart analysis through ModuleRouter for several reading keys, against a Backend whose
 * URL is installed in ApiClient.apiUrl. The open helper routes the key from a plain host and
 * launches the resulting ElrevanMingPanAnalysisActivity. It then waits until the pager has an
 * adapter and checks the page count, the current page, and that the PagerTabStrip shows that
 * page's title. The test also reads each opened page's fragment view to match its palace title.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import backend.Backend
import android.widget.LinearLayout
import android.widget.TextView
import com.talvavan.elrevan.lib.system.ui.adapter.MingpanAnalysisPagerNewAdapter
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMasterAnalysisFragment
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import module.router.ModuleRouter
import org.junit.After
import androidx.viewpager.widget.PagerTabStrip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.Rule

/**
 * The chart analysis as the ziwei module key opens it ("elrevan" with the reading's name): the
 * pager holds a page per palace of the contact's chart and the master's words last, and opens at the
 * page the key names.
 */
@RunWith(RobolectricTestRunner::class)
class ElrevanMingPanAnalysisActivityTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    /**
     * Started when the test instance is constructed, before setUp points ApiClient.apiUrl at it.
     * tearDown stops it and restores the saved URL.
     */
    private val backend = Backend.start(0)
    private val apiUrl = ApiClient.apiUrl

    @Before
    fun setUp() {
        ApiClient.apiUrl = backend.url()
    }

    @After
    fun tearDown() {
        backend.stop()
        ApiClient.apiUrl = apiUrl
    }

    private fun open(reading: String, page: Int): MingpanAnalysisPagerNewAdapter {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.routeModule(host, "elrevan", "{\"data\":\"$reading\"}", false) {}
        val activity = Screens.launch(Screens.nextOf(host, ElrevanMingPanAnalysisActivity::class.java)) as ElrevanMingPanAnalysisActivity
        Screens.idleUntil(5000) { activity.pager.adapter != null }
        val adapter = activity.pager.adapter as MingpanAnalysisPagerNewAdapter
        // There are twelve palace pages at indices 0 to 11, and the master's page at index 12.
        assertEquals(13, adapter.count)
        assertEquals(page, activity.pager.currentItem)
        // the strip above the page names the page shown
        val strip = (0 until activity.pager.childCount).map { activity.pager.getChildAt(it) }.filterIsInstance<PagerTabStrip>().single()
        val title = adapter.getPageTitle(activity.pager.currentItem).toString()
        // The title only has to match one of the strip's TextViews.
        assertTrue(title, (0 until strip.childCount).any { (strip.getChildAt(it) as TextView).text.toString() == title })
        return adapter
    }

    @Test
    fun opensThePalaceOrTheMastersPageTheKeyNames() {
        // each reading opens its own palace of the chart server's reply
        for ((reading, page, palace) in listOf(Triple("mingpan_zi_shen", 0, "命宮"), Triple("mingpan_hunyin", 1, "夫妻"),
                Triple("mingpan_caiyun", 4, "財帛"), Triple("mingpan_jiankang", 5, "疾厄"), Triple("mingpan_shiye", 9, "官祿"))) {
            // Each triple is a reading key, the page it must open, and that page's title. For
            // example, mingpan_caiyun opens page 4, titled 財帛.
            val adapter = open(reading, page)
            assertEquals(palace, adapter.getPageTitle(page))
            // A palace page's root is a LinearLayout whose first TextView starts with the palace
            // name followed by two spaces.
            val first = ((adapter.getFragment(page).requireView() as LinearLayout).getChildAt(0) as TextView).text.toString()
            assertTrue(first, first.startsWith("$palace  "))
        }

        val master = open("mingpan_dashi", 12)
        // The last page uses its own fragment type, whose whole view is a single TextView.
        assertTrue(master.getFragment(12) is ElrevanMasterAnalysisFragment)
        assertEquals("大師贈言", master.getPageTitle(12))
        assertEquals("大師贈言", (master.getFragment(12).requireView() as TextView).text.toString())
    }
}
