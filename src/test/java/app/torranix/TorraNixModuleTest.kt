/*
 * Robolectric test that fetches the fortune provider from ServiceLocator and checks the activities
 * its two entry points start, as recorded by the Application's shadow.
 */
package app.torranix

import com.velviria.almanac.torranix.activity.CaiShenActivity
import com.velviria.almanac.torranix.activity.DaPaiUnlockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator

/** The fortune palace module, found by its route: without VIP the tablet opens its unlock screen; the god of wealth opens directly. */
@RunWith(RobolectricTestRunner::class)
class TorraNixModuleTest {

    @Test
    fun tabletWithoutVipOpensUnlockScreenAndCaiShenOpensDirectly() {
        val app = RuntimeEnvironment.getApplication()
        // The provider registered under the route must be TorraNixModule, or the calls below would
        // test another module.
        val module = ServiceLocator.getInstance().getFortuneProvider()
        assertTrue(module is TorraNixModule)

        module.openAlmanacWithType(app, 2)
        val unlock = shadowOf(app).nextStartedActivity
        assertEquals(DaPaiUnlockActivity::class.java.name, unlock.component!!.className)
        // The type passed to openAlmanacWithType must reach the unlock screen as the TYPE extra.
        // The default of 0 would show that it was lost.
        assertEquals(2, unlock.getIntExtra("TYPE", 0))

        module.openAlmanacDetail(app)
        assertEquals(CaiShenActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
