package com.velviria.almanac.fate.activity

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.fragment.fate.DayTabFragment
import com.velviria.almanac.fate.fragment.fate.YearTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator

/** The bazi fortune screen opened by the module key BaZiLiuNian: the year tab asks the profile's year and lists it. */
@RunWith(RobolectricTestRunner::class)
class BaziYunShiActivityTest {
    @get:Rule
    val server = FateServer()

    @Test
    fun liuNianKeyOpensTheYearTab() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().getRouteProvider().openUrl(app, "BaZiLiuNian")
        val screen = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        assertEquals(3, screen.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        server.waitFor { FateServer.fragments(screen, YearTabFragment::class.java).any { it.isResumed } }
        assertEquals("199005120830", server.request("/algorithm/v2/bzdjp/liunianyunshi").queryParameter("birthday"))
        assertTrue(FateServer.fragments(screen, YearTabFragment::class.java).single().isResumed)
        assertTrue(FateServer.fragments(screen, DayTabFragment::class.java).none { it.isResumed })
        // the year's synthesis, its four readings and the more-fortunes grid
        val list = FateServer.fragments(screen, YearTabFragment::class.java).single().requireView().findViewById<RecyclerView>(R.id.vRvContent)
        server.waitFor { list.adapter?.itemCount == 6 }
        assertEquals(6, list.adapter!!.itemCount)
    }
}
