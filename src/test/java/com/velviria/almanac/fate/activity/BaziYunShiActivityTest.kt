package com.velviria.almanac.fate.activity

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.fragment.fate.DayTabFragment
import com.velviria.almanac.fate.fragment.fate.MonthTabFragment
import com.velviria.almanac.fate.fragment.fate.WeekTabFragment
import com.velviria.almanac.fate.fragment.fate.YearTabFragment
import com.velviria.almanac.main.Screens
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

    /** The texts of the rows of the page [fragment]'s content list, once it holds at least [count] rows. */
    private fun shown(fragment: Fragment, count: Int): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.vRvContent)
        server.waitFor { (list.adapter?.itemCount ?: 0) >= count }
        FateServer.layOut(list)
        return (0 until list.adapter!!.itemCount).flatMap { Screens.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    @Test
    fun liuNianKeyOpensTheYearTab() {
        server.answer("/algorithm/v2/bzdjp/liunianyunshi", """{"zongYun":{"title":"流年總運","dec":[{"title":"關鍵詞","dec":["穩中求進"]},""" +
            """{"title":"指數","dec":[4]},{"title":"總體","dec":["整體向上"]}]},"caiYun":{"title":"流年財運","dec":[{"title":"正財","dec":"收入穩定"}]}}""")
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().getRouteProvider().openUrl(app, "BaZiLiuNian")
        val screen = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        assertEquals(3, screen.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        server.waitFor { FateServer.fragments(screen, YearTabFragment::class.java).any { it.isResumed } }
        // the chosen tab's label (年運, at its larger size) has the room it takes
        val label = screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.customView!!.findViewById<TextView>(R.id.tvName)
        assertTrue(label.width >= label.paint.measureText("年運"))
        assertEquals("199005120830", server.request("/algorithm/v2/bzdjp/liunianyunshi").queryParameter("birthday"))
        assertTrue(FateServer.fragments(screen, YearTabFragment::class.java).single().isResumed)
        assertTrue(FateServer.fragments(screen, DayTabFragment::class.java).none { it.isResumed })
        // the year's synthesis, its four readings and the more-fortunes grid
        val shown = shown(FateServer.fragments(screen, YearTabFragment::class.java).single(), 6)
        assertTrue(shown.toString(), shown.containsAll(listOf("流年總運", "穩中求進", "整體向上", "流年財運", "正財", "收入穩定")))
    }

    @Test
    fun monthKeyOpensTheMonthTabAndTheWeekTabShowsItsWeek() {
        val figures = (1..6).joinToString(",") { """{"title":"運$it","scores":[60,61,62,63,64,65,66],"comment":["平穩$it","向好$it"]}""" }
        server.answer("/algorithm/v1/newyunshi", """{"code":200,"data":{"month":{"positiveType":"wealth","negativeType":"health",""" +
            """"bestAndWorst":[{"title":"最佳日","dec":["8日#宜簽約"]},{"title":"最差日","dec":["19日#宜謹言"]}],"liuYueYunCheng":[{"title":"本月感情運勢"}]},""" +
            """"week":{"figures":[$figures],"mostTime":[{"title":"感情","BestTime":"週四","bestAnalysis":"宜表白","worstTime":"週三","worstAnalysis":"忌爭執"}]}}}""")
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().getRouteProvider().openUrl(app, "BaZiMonthFate")
        val screen = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        assertEquals(2, screen.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        server.waitFor { FateServer.fragments(screen, MonthTabFragment::class.java).any { it.isResumed } }
        // the month's good and bad kinds, its best and worst days, its courses and the more-fortunes grid
        val month = shown(FateServer.fragments(screen, MonthTabFragment::class.java).single(), 4)
        assertTrue(month.toString(), month.containsAll(listOf("財運", "健康運", "8日 最佳日", "宜簽約", "19日 最差日", "感情運勢")))

        screen.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        server.waitFor { FateServer.fragments(screen, WeekTabFragment::class.java).any { it.isResumed } }
        // the week's chart, its courses (each best and worst day) and the more-fortunes grid
        val week = shown(FateServer.fragments(screen, WeekTabFragment::class.java).single(), 3)
        assertTrue(week.toString(), week.containsAll(listOf("運1", "感情週運", "平穩2", "向好2", "週四 感情最佳", "宜表白", "週三 感情最差", "忌爭執")))
    }

    @Test
    fun weekChartKeepsTodaysLabelWhenBoundAgain() {
        server.answer("/algorithm/v1/newyunshi", """{"code":200,"data":{"week":{}}}""")
        val app = RuntimeEnvironment.getApplication()
        BaziYunShiActivity.start(app, 1)
        val screen = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        server.waitFor { FateServer.fragments(screen, WeekTabFragment::class.java).any { it.isResumed } }
        val week = FateServer.fragments(screen, WeekTabFragment::class.java).single()
        assertTrue(shown(week, 1).contains("今日"))
        // the chart's row is bound again, as when it scrolls back into view: today's tab still reads 今日
        week.requireView().findViewById<RecyclerView>(R.id.vRvContent).adapter!!.notifyDataSetChanged()
        assertTrue(shown(week, 1).contains("今日"))
    }
}
