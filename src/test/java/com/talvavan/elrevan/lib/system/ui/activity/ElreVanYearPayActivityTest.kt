/*
 * Checks the route from the ziwei key "liu_nian_pay" to the yearly pay screen in two stages.
 * Routing from a plain host activity records the intent it started. That same intent, with a year
 * extra added, then builds the pay screen, and the screen's visible texts are searched.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import elrevan.nav.ElrevanRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.velviria.almanac.main.Screens
import org.junit.Rule

/**
 * The yearly-fortune pay screen as the ziwei router opens it (module key "liu_nian_pay" -> route
 * /library_elrevan2014/year_pay): it opens and shows what it was sent.
 */
@RunWith(RobolectricTestRunner::class)
class ElreVanYearPayActivityTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    @Test
    fun liuNianPayKeyOpensTheYearPayScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElrevanRouter.route(activity, "liu_nian_pay", "")
        // Idling the main looper runs any work the router posted to it, so the started intent is
        // recorded before nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ElreVanYearPayActivity::class.java.name, intent.component!!.className)

        // Reusing the routed intent keeps whatever extras the router put on it. The added year
        // 2024 must then appear among the shown texts as "year: 2024".
        val screen = Robolectric.buildActivity(ElreVanYearPayActivity::class.java, intent.putExtra("year", 2024)).setup().get()
        val shown = Screens.texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.contains("year: 2024"))
    }
}
