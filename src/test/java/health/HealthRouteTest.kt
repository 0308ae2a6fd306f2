/*
 * Robolectric test of two routes into the health pages. Routing the health module key with a JSON
 * payload starts HealthActivity, which shows the payload's data value. The calendar info
 * provider's openTarget then starts HealthDetailActivity with the action as an extra. Both steps
 * drain the main looper before reading the started intent from the application's shadow.
 */
package health

import android.content.Intent
import android.os.Looper
import android.view.View
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.fateYunshi.activity.HealthActivity
import com.velviria.almanac.fateYunshi.activity.HealthDetailActivity
import module.router.ModuleRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import com.velviria.almanac.main.Screens
import org.junit.Rule

/** The health module's routes: the module key opens the health page for the sent day; the calendar info provider opens its detail page. */
@RunWith(RobolectricTestRunner::class)
class HealthRouteTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    /**
     * Drains queued main-looper work first, so that a start the router posted is recorded. It then
     * pops the next intent the application started. That intent is null when nothing was started,
     * so the test then fails with an exception.
     */
    private fun nextStarted(): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun healthModuleOpensTheHealthPageOfTheDay() {
        val app = RuntimeEnvironment.getApplication()
        // The payload is JSON whose data field holds the day as a string. The trailing lambda is
        // an empty callback.
        ModuleRouter.routeModule(app, Module.HEALTH.moduleName, "{\"data\":\"1767000000000\"}", false) {}
        val intent = nextStarted()
        assertEquals(HealthActivity::class.java.name, intent.component!!.className)
        // Builds the started page from the router's own intent and takes it to resumed, so the
        // check below sees what the page renders from that intent's extras.
        val page = Robolectric.buildActivity(HealthActivity::class.java, intent).setup().get()
        assertTrue(Screens.texts(page.window.decorView).contains("ext_data: 1767000000000"))

        // The provider comes from the service locator and must be present here. Of its arguments,
        // only the action reaches an assertion.
        ServiceLocator.getInstance().getCalendarInfoProvider()!!.openTarget(app, "饮食", "[粥]", 2)
        val detail = nextStarted()
        assertEquals(HealthDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("饮食", detail.getStringExtra("action"))
    }
}
