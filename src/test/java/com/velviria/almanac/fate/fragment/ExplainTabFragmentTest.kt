/*
 * For each of eight analysis pages, asks the route provider to start the lamp screen with the
 * page's index as its type, then launches the started Activity. It then checks that the explain
 * tab resumes that page, labels its tab, and sends the profile's birthday to that page's endpoint.
 * The index in pages is both the type passed and the tab position, so pages and titles must keep
 * the same order. Answers for every endpoint are registered up front. Five pages then have their
 * texts checked, and the ten-year luck and ten-gods pages have checks of their own.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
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

/**
 * The chart screen's explain tab, opened at each analysis as the fate tab's grid opens it (TYPE),
 * each analysis page asks its reading for the profile, with the birthday in the form its service takes.
 */
@RunWith(RobolectricTestRunner::class)
class ExplainTabFragmentTest {
    @get:Rule
    val server = FateServer()

    /**
     * Each entry pairs a page with the path it requests and the birthday expected in its query.
     * The two paipan pages send ten digits, without the minutes, and share one path and so one
     * answer.
     */
    private val pages = listOf<Triple<Class<out Fragment>, String, String>>(
        Triple(AnalyseMingGeFragment::class.java, "/algorithm/v2/bzdjp/bazimingge", "199005120830"),
        Triple(AnalyseMarriageFragment::class.java, "/algorithm/v2/bzdjp/baziyinyuan", "199005120830"),
        Triple(AnalyseCaiYunFragment::class.java, "/algorithm/v2/bzdjp/bazicaiyun", "199005120830"),
        Triple(AnalyseCauseFragment::class.java, "/algorithm/v2/bzdjp/bazishiye", "199005120830"),
        Triple(AnalyseHealthFragment::class.java, "/algorithm/v2/bzdjp/bazijiankang", "199005120830"),
        Triple(YunShiDaYunFragment::class.java, "/algorithm/v2/bzdjp/shiniandayun", "199005120830"),
        Triple(MingGongExplainFragment::class.java, "/algorithm/v1/bazi/paipan", "1990051208"),
        Triple(ShiShenExplainFragment::class.java, "/algorithm/v1/bazi/paipan", "1990051208"),
    )

    /**
     * Tab labels by the same index as pages: titles[type] must be the only text on tab type.
     */
    private val titles = listOf("八字命盤", "婚戀分析", "財富分析", "事業分析", "健康分析", "十年大運", "命宮詳解", "十神詳解")

    @Test
    fun eachAnalysisPageAsksItsReadingForTheProfile() {
        server.answer("/algorithm/v1/bazi/paipan", """{"shi_shen_xiang_jie":{"title":"十神詳解","dec":["比肩：做事獨立","食神：才華外露"]}}""")
        // Ages 8, 18 and so on up to 78, one a column, as quoted strings. With years 1998 + 10 ×
        // i, the last column reads age 78 and year 2068, the values checked below.
        val lucks = (0 until 8).map { "\"${8 + 10 * it}\"" }
        server.answer("/algorithm/v2/bzdjp/shiniandayun", """{"dayunpan":{"age":$lucks,"year":${(0 until 8).map { "\"${1998 + 10 * it}年\"" }},""" +
            """"tg":${List(8) { "\"壬\"" }},"dz":${List(8) { "\"午\"" }},"shiShen":${List(8) { "\"正官\"" }}}}""")
        server.answer("/algorithm/v2/bzdjp/bazijiankang", """{"jianKangZongShu":{"title":"健康總述","dec":["脾胃宜養"]},""" +
            """"healthAnalysis":{"analysis":{"title":"臟腑","dec":["肝膽宜護"]},"suggestion":{"title":"養生","dec":["早睡早起"]}}}""")
        server.answer("/algorithm/v2/bzdjp/bazishiye", """{"baZi":{"shiYe":{"title":"事業","dec":[{"title":"宜從文職","dec":["文書工作"]}]},""" +
            """"houTian":{"baZi":{"shiShen":[{"title":"偏財","mean":"善於理財","score":0.8}]}}},""" +
            """"startBusiness":{"start":{"title":"創業時機","dec":["三十後宜"]}},"shiYeGuiRen":{"guiRen":{"title":"貴人相助","dec":["長輩提攜"],"img":[{"title":"長輩"}]},""" +
            """"xiaoRen":{"title":"小人","img":[{"title":"同輩"}]}}}""")
        // One luck column shared by the mingge and caiyun answers. Its age 8, its year 1998 and
        // its stem and branch joined as 壬午 are what those pages' checks expect.
        val chartLucks = """"daYun":[{"age":"8","year":"1998","tgdz":[{"value":"壬","color":"#4D7ACB"},{"value":"午","color":"#E04F4C"}]}]"""
        server.answer("/algorithm/v2/bzdjp/bazimingge", """{"xianTianGeJu":{"title":"先天格局","xianTianSelvoVik":{"selvoVikYouDian":{"title":"格局優點","dec":["身強能任財"]}}},""" +
            """"xianTianMingPan":{"qiDaYun":{"title":"起大運"}},"colorBaZiPan":{$chartLucks}}""")
        server.answer("/algorithm/v2/bzdjp/bazicaiyun", """{"caiYunAnalysis":{"title":"八字財運","zuHeBaZi":{"title":"組合","dec":"財星透干"}},""" +
            """"renShenCaiFu":{"title":"人生財富","desc":"中年聚財","colorBaZiPan":{$chartLucks}},"liCaiFangShi":{"shiHeFangShi":{"title":"宜","dec":[{"name":"定期儲蓄"}]}}}""")
        // Three marriage parts, of which the check looks for the last one, 婚緣3 and 釋義3.
        val parts = (1..3).joinToString(",") { """{"title":"婚緣$it","dec":["釋義$it"]}""" }
        server.answer("/algorithm/v2/bzdjp/baziyinyuan", """{"zhengYuan":{"title":"正緣","teZhen":{"title":"特徵","zhangXiang":"眉清目秀"},"year":{"title":"正緣之年"}},""" +
            """"ganQing":{"peach":{"title":"桃花","positive":[{"title":"正桃花","dec":"良緣早至"},{"title":"人緣","dec":"朋友相助"}]}},"yinYuan":{"yinYuan":{"dec":[$parts]}}}""")
        // what each analysis page's blocks show of its reading
        val shown = mapOf(
            AnalyseHealthFragment::class.java to listOf("健康總述", "脾胃宜養", "臟腑", "肝膽宜護", "養生", "早睡早起"),
            AnalyseCauseFragment::class.java to listOf("事業", "宜從文職", "文書工作", "創業時機", "三十後宜", "貴人相助", "長輩提攜", "偏財後天能力善於理財", "長輩", "同輩"),
            AnalyseCaiYunFragment::class.java to listOf("八字財運", "組合", "財星透干", "人生財富", "中年聚財", "絕佳", "欠佳", "壬午", "1998", "宜", "定期儲蓄"),
            AnalyseMarriageFragment::class.java to listOf("正緣", "特徵", "眉清目秀", "正緣之年", "桃花", "正桃花", "良緣早至", "人緣", "朋友相助", "婚緣3", "釋義3"),
            AnalyseMingGeFragment::class.java to listOf("先天格局", "格局優點", "身強能任財", "起大運", "8", "壬午", "1998"),
        )
        val app = RuntimeEnvironment.getApplication()
        // Each iteration launches a fresh screen from nextStartedActivity, so no page's state
        // carries into the next.
        pages.forEachIndexed { type, (page, path, birthday) ->
            // as the fate tab's grid asks the fate module
            ServiceLocator.getInstance().getRouteProvider().startLampActivity(app, 1, type)
            val screen = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
            server.waitFor { FateServer.fragments(screen, page).any { it.isResumed } }
            val explain = FateServer.fragments(screen, ExplainTabFragment::class.java).single()
            // The explain tab holds the pages as child fragments, and the resumed one must be this
            // type's page.
            assertEquals(page.simpleName, explain.childFragmentManager.fragments.first { it.isResumed }.javaClass.simpleName)
            val tabs = explain.requireView().findViewById<TabLayout>(R.id.tabLayout)
            // The tab's label text appears only after the page is shown, so the test waits for it
            // before comparing.
            server.waitFor { Screens.texts(tabs.getTabAt(type)!!.customView!!).isNotEmpty() }
            assertEquals(listOf(titles[type]), Screens.texts(tabs.getTabAt(type)!!.customView!!))
            // The page's simple name is the assertion message, so a failure names the page that
            // sent the wrong birthday.
            assertEquals(page.simpleName, birthday, server.request(path).queryParameter("birthday"))
            // Only the five pages in shown get this text check; for the other three, the lookup
            // gives null and the block is skipped.
            shown[page]?.let { texts ->
                // the reading's summary and each block's parts under their titles
                val view = FateServer.fragments(screen, page).single().requireView()
                // Waiting on the same condition lets the page finish binding, and the assertion
                // after it then reports every shown text if the condition still fails.
                server.waitFor { Screens.texts(view).containsAll(texts) }
                assertTrue(Screens.texts(view).toString(), Screens.texts(view).containsAll(texts))
            }
            if (page == YunShiDaYunFragment::class.java) {
                // the eight ten-year lucks, one a column: the last one's age and year
                val view = FateServer.fragments(screen, page).single().requireView()
                // 2068 is the last column's year, so its presence means all eight columns have
                // been drawn.
                server.waitFor { Screens.texts(view).contains("2068") }
                assertTrue(Screens.texts(view).toString(), Screens.texts(view).containsAll(listOf("歲數", "78", "2068", "正官")))
            }
            if (page == ShiShenExplainFragment::class.java) {
                // the ten gods in detail, one a line
                val view = FateServer.fragments(screen, page).single().requireView()
                // The ten-gods page shows its dec lines as one newline-joined text, so the test
                // looks for that single joined string.
                server.waitFor { Screens.texts(view).contains("比肩：做事獨立\n食神：才華外露") }
                assertTrue(Screens.texts(view).toString(), Screens.texts(view).containsAll(listOf("十神詳解", "比肩：做事獨立\n食神：才華外露")))
            }
        }
    }
}
