package com.velviria.almanac.fate.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.vip.RecordManager
import com.google.android.material.tabs.TabLayout
import backend.Backend
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.Pan
import com.google.gson.Gson
import com.velviria.almanac.fate.activity.ShenShaExplainActivity
import com.velviria.almanac.fate.dialog.ExplainDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import storage.KeyValueStore
import java.time.Duration
import com.velviria.almanac.main.Screens

/**
 * The chart screen (opened by the module key BaZiMingGe): its chart tab asks the chart of the
 * profile; its "more fortunes" grid switches to that analysis; its shensha link opens the shensha
 * page, whose terms open the explanation pop-up.
 */
@RunWith(RobolectricTestRunner::class)
class MingPanFragmentTest {
    @get:Rule
    val server = FateServer()

    private fun open(): Pair<FragmentActivity, MingPanFragment> {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().getRouteProvider().openUrl(app, "BaZiMingGe")
        val screen = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        // the key opens the analysis tab; the chart is the tab before it, as the user taps it
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen to FateServer.fragments(screen, MingPanFragment::class.java).single()
    }

    @Test
    fun moreFortunesGridOpensTheAnalysis() {
        val (screen, chart) = open()
        assertEquals("19900512083000", server.request("/algorithm/bazi/zhuanye/paipan").queryParameter("birthday"))
        val grid = FateServer.layOut(chart.requireView().findViewById<View>(R.id.blockMore).findViewById(R.id.rvList))
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        server.waitFor { false }
        assertTrue(FateServer.fragments(screen, AnalyseHealthFragment::class.java).single().isResumed)
    }

    @Test
    fun chartShowsTheBirthsPillars() {
        val cell = """{"value":"%s","color":"#E04F4C"}"""
        val pillars = listOf("庚午", "辛巳", "丁丑", "甲辰").joinToString(",") {
            """{"tianGan":${cell.format(it[0])},"diZhi":${cell.format(it[1])},"naYin":{"value":"路旁土"}}"""
        }
        server.answer("/algorithm/bazi/zhuanye/paipan", """{"paiPan":{"pan":{"siZhu":[$pillars]}}}""")
        val (_, chart) = open()
        val view = chart.requireView()
        // the app's own calendar gives the pillars of 1990-05-12 08:30
        assertEquals("庚午 辛巳 丁丑 甲辰", view.findViewById<TextView>(R.id.tvSiZhu).text.toString())
        server.waitFor { view.findViewById<TextView>(R.id.tvGanYear).text.isNotEmpty() }
        assertEquals("庚", view.findViewById<TextView>(R.id.tvGanYear).text.toString())
        assertEquals("辰", view.findViewById<TextView>(R.id.tvZhiHour).text.toString())
        // the five elements' bar is as tall as its percent labels (40 px type)
        assertTrue(view.findViewById<View>(R.id.percentView).height >= 30)
        val scroll = view.findViewById<ViewGroup>(R.id.scrollView)
        assertTrue(scroll.findViewById<View>(R.id.blockPan) != null && scroll.findViewById<View>(R.id.llShenSha) != null)
    }

    @Test
    fun chartFlushesItsPillarsBlockWithTheScreen() {
        val (_, chart) = open()
        val pillars = listOf("壬申", "癸卯", "甲子", "乙丑").joinToString(",") {
            """{"tianGan":{"value":"${it[0]}"},"diZhi":{"value":"${it[1]}"}}"""
        }
        chart.viewBinding.blockPan.data = Gson().fromJson("""{"siZhu":[$pillars]}""", Pan::class.java)
        chart.viewBinding.executePendingBindings()
        assertEquals("壬", chart.requireView().findViewById<TextView>(R.id.tvGanYear).text.toString())
    }

    @Test
    fun luckRowsShowTheirPillarsSideBySide() {
        val luck = { i: Int, gz: String -> """"index":$i,"year":${2000 + i},"age":${10 + i},"tianGan":{"value":"${gz[0]}"},"diZhi":{"value":"${gz[1]}"}""" }
        server.answer("/algorithm/bazi/zhuanye/xipan",
            """{"xiPan":{"pan":{"daYun":[{${luck(0, "壬午")},"liuNian":[{${luck(0, "庚辰")}},{${luck(1, "辛巳")}}]},{${luck(1, "癸未")}}]}}}""")
        val (_, chart) = open()
        val lucks = chart.requireView().findViewById<View>(R.id.blockDaYun).findViewById<RecyclerView>(R.id.rvList)
        val years = chart.requireView().findViewById<RecyclerView>(R.id.rvYear)
        server.waitFor { lucks.adapter?.itemCount == 2 && years.adapter?.itemCount == 2 }
        // each luck its age, pillar and year, the lucks (and the years) side by side, the chosen one on its own colour
        for (list in listOf(FateServer.layOut(lucks), FateServer.layOut(years))) {
            val (first, second) = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            assertTrue(Screens.texts(list).toString(), Screens.texts(first).containsAll(listOf("10", "2000")))
            assertEquals(first.top, second.top)
            assertTrue(second.left >= first.right)
        }
        assertTrue(Screens.texts(lucks).contains("壬午"))
        val chosen = years.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(chosen.isSelected && chosen.background != null && Screens.texts(chosen).contains("庚辰"))
    }

    @Test
    fun fullYearTableShowsEachLuckBeforeItsTenYears() {
        // the server stand-in's chart: 1990-05-12 08:30, a man, his lucks follow the month pillar 辛巳
        val backend = Backend.start(0)
        try {
            ApiClient.apiUrl = backend.url()
            val (screen, chart) = open()
            val full = chart.requireView().findViewById<RecyclerView>(R.id.rvFullYear)
            server.waitFor { full.adapter?.itemCount == 8 }
            chart.requireView().findViewById<View>(R.id.swYear).performClick()
            // the page is laid out at the screen's width (its rows are measured as the screen shows them)
            val block = chart.requireView().findViewById<View>(R.id.blockLiuNian)
            val width = screen.resources.displayMetrics.widthPixels
            val row = {
                shadowOf(Looper.getMainLooper()).idle()
                block.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                block.layout(0, 0, width, block.measuredHeight)
                full.findViewHolderForAdapterPosition(0)!!.itemView
            }
            val years = row().findViewById<ViewGroup>(R.id.llYears)
            years.getChildAt(3).performClick()
            val label = row().findViewById<TextView>(R.id.tvDaYun)
            assertTrue(label.text.toString(), label.text.startsWith("壬午"))
            // the luck's name left of its ten years, each year wide enough for its digits, the chosen one on its colour
            assertTrue(label.right <= years.left)
            for (cell in (0 until 10).map { row().findViewById<ViewGroup>(R.id.llYears).getChildAt(it) }) {
                val year = cell.findViewById<TextView>(R.id.tvYear)
                assertTrue(year.text.toString(), year.width >= year.paint.measureText(year.text.toString()))
            }
            val chosen = row().findViewById<ViewGroup>(R.id.llYears).getChildAt(3)
            assertTrue(chosen.isSelected && chosen.background != null && Screens.texts(chosen).contains("2001"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun fiveElementsAndRelationsAreThoseOfThePillars() {
        // the server stand-in's chart of 1990-05-12 08:30: 庚午 辛巳 丁丑 甲辰, day stem 丁 (fire)
        val backend = Backend.start(0)
        try {
            ApiClient.apiUrl = backend.url()
            val view = open().second.requireView()
            val text = { id: Int -> view.findViewById<TextView>(id).text.toString() }
            server.waitFor { text(R.id.tvXiShen).isNotEmpty() && text(R.id.tvTianGan).isNotEmpty() }
            // fire or wood (producing fire) among 庚金 午火 辛金 巳火 丁火 丑土 甲木 辰土: 午 巳 丁 甲, 4 of 8, 50%: 身強
            val drawn = mutableListOf<String>()
            view.findViewById<View>(R.id.percentView).draw(object : Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)) {
                override fun drawText(s: String, x: Float, y: Float, paint: Paint) { drawn += s }
            })
            assertEquals(listOf("50%", "50%"), drawn)
            assertTrue(text(R.id.tvWangShuai).endsWith("身強"))
            // strong: 用 what fire controls (金), 喜 what it produces (土), 閒 what controls it (水), 忌 fire, 仇 wood
            assertEquals(listOf("土", "金", "水", "火", "木"), listOf(R.id.tvXiShen, R.id.tvYongShen, R.id.tvXianShen, R.id.tvJiShen, R.id.tvChouShen).map(text))
            // the month branch 巳's main hidden stem 丙 seen from 丁: fire, the other polarity
            assertEquals("劫財格", text(R.id.tvGeJu))
            // 庚 (year) and 甲 (hour) clash; of the branches 午 巳 丑 辰 no two combine or clash
            assertEquals("年干庚與時干甲相沖", text(R.id.tvTianGan))
            assertEquals("四柱地支無相合相沖", text(R.id.tvDiZhi))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun hiddenInfoStaysHiddenForAnotherProfile() {
        KeyValueStore.put("key_fate_info_visible", false)
        val header = open().second.requireView().findViewById<View>(R.id.llFloatInfo)
        val shown = { listOf(R.id.tvName, R.id.tv_gender).map { header.findViewById<TextView>(it).text.toString() } }
        server.waitFor { shown() == listOf("**", "*") }
        // the user, who hid the header, switches to another profile: its name and gender stay masked
        RecordManager.setCurrentRecord(RecordModel().apply { id = "r2"; name = "王芳"; birthday = "19920303101000" })
        assertEquals(listOf("**", "*"), shown())
    }

    @Test
    fun shenShaPageExplainsATerm() {
        server.answer("/algorithm/bazi/zhuanye/jieshi",
            """{"explain":{"shenSha":[{"title":"天乙贵人","dec":[{"title":"释义","dec":["逢凶化吉"]}]}],"shiShen":[{"title":"正官"}]}}""")
        val (screen, chart) = open()
        chart.requireView().findViewById<View>(R.id.llShenSha).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ShenShaExplainActivity::class.java.name, next.component!!.className)
        val page = server.launch(next) as FragmentActivity
        assertEquals("19900512083000", server.request("/algorithm/bazi/zhuanye/jieshi").queryParameter("birthday"))
        val shenSha = FateServer.fragments(page, ShenShaExplainFragment::class.java).single { it.requireArguments().getInt("TYPE") == 1 }
        val list = shenSha.requireView().findViewById<RecyclerView>(R.id.rvList)
        server.waitFor { list.adapter?.itemCount == 1 }
        val row = FateServer.layOut(list).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("天乙贵人"), Screens.texts(row))

        row.performClick()
        val dialog = shenSha.childFragmentManager.fragments.filterIsInstance<ExplainDialog>().single()
        server.waitFor { false }
        val detail = dialog.childFragmentManager.fragments.filterIsInstance<ExplainDetailFragment>().single()
        val lines = FateServer.layOut(detail.requireView().findViewById(R.id.rvList)).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(setOf("释义", "逢凶化吉"), Screens.texts(lines).toSet())
    }
}
