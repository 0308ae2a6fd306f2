/*
 * Calls ElrevanRouter.route with a host activity, a key and a string value, then pops each started
 * intent from the shadow to check its target and extras. The tab key passes its value through as
 * an extra, and the year key yields a year. The chart key carries the pay-dialog flag, and the
 * daily and contact keys open their pages. A value that is not a boolean string starts nothing.
 */
package elrevan.nav

import android.app.Activity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisDailyActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanContactActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ziwei module keys as ElrevanRouter.route hands them out: the tab jump, the readings with or
 * without the pay dialog, the contacts page; other keys with a non-boolean value open nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ElrevanRouterTest {

    @Test
    fun moduleKeysOpenTheirScreens() {
        // A bare Activity hosts the routing. nextStartedActivity pops started intents in order, so
        // each check consumes exactly one.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun next() = shadowOf(activity).nextStartedActivity

        ElrevanRouter.route(activity, "tab_change", "3")
        next().let {
            assertEquals(ElreVanHomeActivity::class.java.name, it.component!!.className)
            // The tab value is passed on as the string "3", not parsed to a number.
            assertEquals("3", it.getStringExtra("tab_change"))
        }

        ElrevanRouter.route(activity, "23_liunian", "false")
        next().let {
            assertEquals(ElrevanAnalysisYearActivity::class.java.name, it.component!!.className)
            // The key "23_liunian" opens the year reading with year 2023.
            assertEquals(2023, it.getIntExtra("year", 0))
        }

        ElrevanRouter.route(activity, "mingpan_zi_shen", "true")
        next().let {
            assertEquals(ElrevanMingPanAnalysisActivity::class.java.name, it.component!!.className)
            assertEquals(0, it.getIntExtra("position", -1))
            // The chart key gives position 0, and the value "true" becomes show_pay_dialog = true.
            assertTrue(it.getBooleanExtra("show_pay_dialog", false))
        }

        ElrevanRouter.route(activity, "daily", "true")
        assertEquals(ElrevanAnalysisDailyActivity::class.java.name, next().component!!.className)

        // The contact page opens for the value "false" as well.
        ElrevanRouter.route(activity, "contact_list", "false")
        assertEquals(ElreVanContactActivity::class.java.name, next().component!!.className)

        ElrevanRouter.route(activity, "daily", "yes")
        // "yes" is neither "true" nor "false", so no activity is started and the queue is empty.
        assertNull(next())
    }
}
