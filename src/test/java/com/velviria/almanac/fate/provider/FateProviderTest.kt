package com.velviria.almanac.fate.provider

import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.BzPaiPanMainActivity
import com.velviria.almanac.fate.activity.ParentActivity
import android.os.Looper
import com.velviria.almanac.fate.fragment.MingPanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The fate module found by its route opens the bazi screens by module key (ModuleLauncher). */
@RunWith(RobolectricTestRunner::class)
class FateProviderTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    @Test
    fun moduleKeysOpenChartTabsAndParentsPage() {
        val app = RuntimeEnvironment.getApplication()
        val provider = ServiceLocator.getInstance().getRouteProvider()
        assertTrue(provider is FateProvider)
        assertEquals(BaziYunShiActivity::class.java, ServiceLocator.getInstance().getFateProvider().getYunshiActivityClass())

        // marriage analysis: the explain tab (1) at sub-tab 1
        provider.openUrl(app, "BaZiYinYuan")
        val chart = shadowOf(app).nextStartedActivity
        assertEquals(BzPaiPanMainActivity::class.java.name, chart.component!!.className)
        assertEquals(1, chart.getIntExtra("INDEX", -1))
        assertEquals(1, chart.getIntExtra("TYPE", -1))
        // the chart screen opens with its chart tab (the mingpan page and its included blocks)
        val screen = Robolectric.buildActivity(BzPaiPanMainActivity::class.java, chart).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.any { it is MingPanFragment })

        provider.openUrl(app, "BaZiParent")
        assertEquals(ParentActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // keys are matched exactly: another case starts nothing
        provider.openUrl(app, "bazidayun")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
