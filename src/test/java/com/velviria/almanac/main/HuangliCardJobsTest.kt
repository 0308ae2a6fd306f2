/*
 * Robolectric tests that bind single huangli-tab cards and mode pages for 10 February 2024, then
 * check what they show and which screen each tap starts. card() and modePage() build a throwaway
 * FragmentActivity, store it in host and return the bound view. next() then reads the intent that
 * host, or a screen launched from it, started, and Screens.launch brings that screen up so the
 * route can go on. Tests that reach the network point ApiClient.apiUrl at a local server and put
 * the old value back in a finally block. TestTexts flattens a view tree into its TextView strings
 * for the date-picking grid check.
 */
package com.velviria.almanac.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity
import com.velviria.almanac.almanac.card.holder.HuangLiParamsBinder
import com.velviria.almanac.almanac.card.holder.LingqianCardHolder
import com.velviria.almanac.almanac.card.holder.LingQianBinder
import com.velviria.almanac.base.bean.HotLingQian
import com.velviria.almanac.almanac.card.holder.LuoPanBinder
import com.velviria.almanac.almanac.luopan.CompassActivity
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.base.bean.LuoPanViewModel
import com.velviria.almanac.almanac.cesuan.TabCardDetailActivity
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.feature.lingqian.ui.LingQianMainActivity
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity
import com.velviria.almanac.almanac.adapter.FestivalRvAdapter
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.almanac.activity.AlcPictureActivity
import com.velviria.almanac.almanac.activity.FeiXingActivity
import com.velviria.almanac.almanac.activity.MyLuckPicActivity
import com.velviria.almanac.almanac.activity.SolarTermsDetailsActivity
import com.velviria.almanac.almanac.card.holder.HuangLiBigBinder
import com.velviria.almanac.almanac.card.holder.HuangLiDetailedBinder
import com.velviria.almanac.almanac.card.holder.LuckPictureViewBinder
import com.velviria.almanac.almanac.card.holder.ZeRiBinder
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity
import com.velviria.almanac.almanac.zeri.ZeriDateActivity
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeBigBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliModeDetailedBinding
import com.velviria.almanac.almanac.fragment.AlcLuckPictureFragment
import com.velviria.almanac.almanac.luopan.CompassCalibrateUI
import com.velviria.almanac.almanac.luopan.LuoPanBuyActivity
import com.velviria.almanac.almanac.luopan.activity.CompassAiActivity
import com.velviria.almanac.almanac.luopan.activity.CompassIntroActivity
import com.velviria.almanac.almanac.luopan.activity.CompassSkinActivity
import com.velviria.almanac.almanac.shichen.ui.ShiChenDetailsUI
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm
import com.velviria.almanac.almanac.view.PageWidget
import com.velviria.almanac.almanac.vm.FeiXingViewModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.FeiXingData
import com.velviria.almanac.base.algorithmic.FeiXingFactory
import com.velviria.almanac.almanac.card.holder.FeixingCardHolder
import com.velviria.almanac.almanac.card.holder.HourseBinder
import com.velviria.almanac.almanac.card.holder.ShiChenCardBinder
import okhttp3.mockwebserver.MockResponse
import backend.Backend
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel
import lingqian.LingqianDataUtil
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import com.velviria.almanac.almanac.luopan.vm.CompassViewModel
import com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.MainActivity as HuangdaxianMain
import com.velviria.almanac.almanac.cesuan.mazulingqian.MainActivity as MazuMain
import org.junit.Rule

/**
 * The screens the huangli tab's cards open: the params card's 吉神 / 凶煞 rows (the card detail
 * screen, handing on to the term details) and the lingqian card (the Huang Daxian or Mazu lots,
 * handing on to the lingqian hall) and the luopan card (the compass, through the almanac service). Each card is bound in a list that registers it as the tab's
 * list does (TabHuangLiFm), for one fixed day.
 */
@RunWith(RobolectricTestRunner::class)
class HuangliCardJobsTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    /**
     * Built anew for every test, since JUnit makes a fresh instance per test method. Calendar
     * months start at 0, so Calendar.FEBRUARY gives 10 February 2024, the day every card and
     * intent below is compared against.
     */
    private val day: AlmanacData =
        AlmanacCalculator.getAlmanacData(RuntimeEnvironment.getApplication(), GregorianCalendar(2024, Calendar.FEBRUARY, 10))

    /**
     * Set by card() and modePage() to the activity holding the newest card, and reading it before
     * either has run throws. A test that calls card() twice, as the params test does, leaves host
     * on the second card's activity.
     */
    private lateinit var host: Activity

    /** The tab's card of [item], laid out in a list that registers the cards as the tab does. */
    private fun card(item: Any): View {
        // Each call builds a new FragmentActivity and overwrites host, so next(host, ...) only
        // sees starts made from the latest card.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // MultiTypeAdapter picks a binder by the item's class, so these registrations map each
        // card item type to its binder. An item of any other class has no binder to draw it.
        val adapter = MultiTypeAdapter()
        adapter.register(HuangLiParamsBinder.ParamsItem::class.java, HuangLiParamsBinder())
        adapter.register(LingqianCardHolder.LingqianItem::class.java, LingqianCardHolder())
        adapter.register(LuoPanBinder.LuoPanItem::class.java, LuoPanBinder())
        adapter.register(LuckPictureViewBinder.LuckPictureItem::class.java, LuckPictureViewBinder())
        adapter.register(ZeRiBinder.ZeRiItem::class.java, ZeRiBinder())
        adapter.register(FeixingCardHolder.FeixingItem::class.java, FeixingCardHolder())
        adapter.register(HourseBinder.HourseItem::class.java, HourseBinder())
        adapter.register(ShiChenCardBinder.ShiChenItem::class.java, ShiChenCardBinder())
        adapter.register(LingQianBinder.LingQianItem::class.java, LingQianBinder())
        // Exactly one item goes in, so the card under test always sits at adapter position 0.
        adapter.items = listOf(item)
        val list = RecyclerView(host)
        list.layoutManager = LinearLayoutManager(host)
        list.adapter = adapter
        host.setContentView(list)
        // RecyclerView creates and binds view holders only during layout, so the list is measured
        // at exactly 1080×1920 and laid out by hand. Without this,
        // findViewHolderForAdapterPosition(0) would return null and the !! below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Runs the work posted to the main looper, so anything the binder queued while binding has
        // been applied before the card is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * Shorthand over Screens.nextOf that spreads the accepted screen classes into its vararg. The
     * lingqian test passes two classes because either lot screen may be the one started.
     */
    private fun next(from: Activity, vararg types: Class<*>): Intent = Screens.nextOf(from, *types)

    @Test
    fun paramsCardOpensTheDaysJiShenAndXiongShenDetails() {
        // 3f is the item's size argument. The same row is used for both clicks, so both hops start
        // from the same host.
        val row = card(HuangLiParamsBinder.ParamsItem(day, 3f))

        row.findViewById<View>(R.id.alc_jishen_btn).performClick()
        // The jishen button first opens the card detail screen, and launching that screen makes it
        // hand on to the term details. That second intent carries the type action and the card's
        // day in milliseconds; -1 is the fallback that fails the check if DATE is missing.
        val detail = Screens.launch(next(host, TabCardDetailActivity::class.java))
        val opened = next(detail, HuangLiDetailsMainActivity::class.java)
        assertEquals(AlmanacType.JiShen.action, opened.getStringExtra("TYPE"))
        assertEquals(day.solar.timeInMillis, opened.getLongExtra("DATE", -1))
        // The card detail screen finishes once it has handed on, so it does not stay under the
        // details screen.
        assertTrue(detail.isFinishing)

        row.findViewById<View>(R.id.alc_xiongshen_btn).performClick()
        // The xiongsha button takes the same route, and only its TYPE action is checked.
        val xiongsha = Screens.launch(next(host, TabCardDetailActivity::class.java))
        assertEquals(AlmanacType.XiongSha.action, next(xiongsha, HuangLiDetailsMainActivity::class.java).getStringExtra("TYPE"))
    }

    @Test
    fun flyingStarsCardShowsTheYearMonthAndDayCharts() {
        // withData(day) fills the item from the fixed day before binding; 7f is the size argument.
        val row = card(FeixingCardHolder.FeixingItem(size = 7f).withData(day))
        val f = FeiXingFactory.getInstance(null)
        // Looks a chart cell up by resource name. For example, i=4 and col=1 give
        // alc_card_feixing_item_4_1. getIdentifier returns 0 for an unknown name, and the lookup
        // then fails on a null view.
        val cell = { i: Int, col: Int -> row.findViewById<TextView>(row.resources.getIdentifier("alc_card_feixing_item_${i}_$col", "id", row.context.packageName)).text.toString() }
        // 2024 (甲辰, from 立春 on 2-4) is 三碧 in the centre; the chart flies through the Lo Shu palaces
        assertEquals(f.chart(3, true).joinToString("") { it.toString() }, (0..8).joinToString("") { cell(it, 0) })
        // Column 0 must list all nine year-chart digits in cell order, joined and compared with
        // chart(3, true). Columns 1 and 2 are checked at cell 4 only: the month star as a plain
        // number, and the day star below as the entry of alc_card_number_string2 at the star's
        // index.
        assertEquals(f.monthStar(day.solar).toString(), cell(4, 1))
        val numbers = row.resources.getStringArray(R.array.alc_card_number_string2)
        assertEquals(numbers[f.dayStar(day.solar)], cell(4, 2))
    }

    @Test
    fun horseCardShowsTheSolarDateAndWeekday() {
        // The horse card's item view is itself a TextView, hence the cast.
        val row = card(HourseBinder.HourseItem(size = 1f).withData(day)) as TextView
        // The month is not zero-padded and the weekday ends the first line, so more lines may
        // follow the newline. The text is also the assertion message, so a failure prints what the
        // card showed.
        assertTrue(row.text.toString(), row.text.startsWith("2024-2-10 星期六\n"))
    }

    @Test
    fun paramsCardShowsTheDaysGodsPentadAndTalisman() {
        val row = card(HuangLiParamsBinder.ParamsItem(day, 3f))
        val text = { id: Int -> row.findViewById<TextView>(id).text.toString() }
        // 2024-02-10, a 甲辰 day of the 寅 month: 金匮 黄道 is its only god of the table, 立春's second pentad,
        // 正月初一 is a 先胜 day
        assertEquals("金匮", text(R.id.alc_jishen))
        assertEquals("蛰虫始振", text(R.id.alc_wuhou))
        assertEquals("金匮", text(R.id.alc_jinfujin))
        assertEquals("先胜", text(R.id.alc_liuyao))
        // 2024-02-08, a 壬寅 day of the same month: 天德合 and 月空 (壬), under 天刑 黑道, 立春's first pentad
        val other = card(HuangLiParamsBinder.ParamsItem(AlmanacCalculator.getAlmanacData(null, GregorianCalendar(2024, Calendar.FEBRUARY, 8)), 3f))
        val otherText = { id: Int -> other.findViewById<TextView>(id).text.toString() }
        assertEquals("天德合 月空", otherText(R.id.alc_jishen))
        assertEquals("天刑", otherText(R.id.alc_xiongshen))
        assertEquals("东风解冻", otherText(R.id.alc_wuhou))
    }

    @Test
    fun shichenCardListsTheTwelvePeriodsOfTheDay() {
        // ShiChenItem takes the day, a null second argument and size 12f. The nested list must
        // hold one row per period, 12 in all.
        val list = card(ShiChenCardBinder.ShiChenItem(day, null, 12f)).findViewById<RecyclerView>(R.id.alc_shichen_rv)
        assertEquals(12, list.adapter!!.itemCount)
        // a 甲 day's hours start at 甲子; on a 辰 day 青龙 stands at 辰, so 子 is 天牢, a 黑道 (凶) hour
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("甲子時", first.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("凶", first.findViewById<TextView>(R.id.tvJiXiong).text.toString())
    }

    @Test
    fun paramsCardsSolarTermOpensItsDetails() {
        val jieqi = card(HuangLiParamsBinder.ParamsItem(day, 3f)).findViewById<View>(R.id.alc_jieqi_btn)
        // A zero height would mean the term row is collapsed or not laid out, and the click below
        // would then prove nothing.
        assertTrue(jieqi.height > 0)
        jieqi.performClick()
        val terms = Screens.launch(next(host, SolarTermsDetailsActivity::class.java))
        // 2024-02-10 lies between 立春 and 雨水 of February: the card's term is February's 节 (index 2).
        assertEquals(terms.resources.getStringArray(R.array.alc_jieqi_id)[2], terms.intent.getStringExtra("ID"))
        // Unlike the card detail screen, the term details screen does not finish; the route ends
        // there.
        assertTrue(!terms.isFinishing)
    }

    @Test
    fun lingqianCardOpensTheLingqianHall() {
        // 5f is the item's size argument. No other setup comes before the click.
        card(LingqianCardHolder.LingqianItem(5f)).findViewById<View>(R.id.alc_huangli_qiuqian_btn).performClick()
        val lots = Screens.launch(next(host, HuangdaxianMain::class.java, MazuMain::class.java))
        // Launching the lot screen makes it start the lingqian hall, and the lot screen then
        // finishes.
        next(lots, LingQianMainActivity::class.java)
        assertTrue(lots.isFinishing)
    }

    @Test
    fun hotLotsCardListsItsLots() {
        // Each HotLingQian holds a key and a display name. The grid must show the names in list
        // order.
        val item = LingQianBinder.LingQianItem()
        item.items = listOf(HotLingQian("guanyin", "觀音靈籤"), HotLingQian("mazu", "媽祖靈籤"))
        val grid = card(item).findViewById<RecyclerView>(R.id.rvGrid)
        // The grid is measured again with an AT_MOST height, so it takes the height its rows need,
        // and is then laid out at that height. Idling afterwards lets its holders bind before the
        // texts are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("觀音靈籤", "媽祖靈籤"), Screens.texts(grid))
    }

    @Test
    fun lingqianCardShowsTheDaysLotWithoutTheWidget() {
        // The finally block puts the old address back and stops the server even when an assertion
        // fails, so later tests keep the normal address.
        val backend = Backend.start(0)
        val api = ApiClient.apiUrl
        ApiClient.apiUrl = backend.url()
        try {
            // The huangli tab's loading draws the day's lot and loads its reading on a fresh device.
            val vm = HuangLiViewModel()
            // initList runs before loadData. The card item checked below is taken from vm.adapter,
            // which these calls fill.
            vm.initList()
            vm.loadData()
            val app = RuntimeEnvironment.getApplication()
            // The loading finishes later, so the main looper is idled until the poem for lot 1 is
            // stored, with 10000 as the limit. The title and first poem line read next come from
            // the same stored data the card binds.
            Screens.idleUntil(10000) { LingqianDataUtil.getHuangdaxianPoem(app, 1) != null }
            val lot = LingqianDataUtil.getHuangdaxianText(app, 0, 1)!!
            assertTrue(lot.startsWith("第"))
            // first throws if loading produced no lingqian item, which fails the test instead of
            // binding nothing.
            val row = card(vm.adapter.items.first { it is LingqianCardHolder.LingqianItem })
            assertEquals(lot, row.findViewById<TextView>(R.id.alc_huangli_lingqian_title).text.toString())
            assertEquals(LingqianDataUtil.getHuangdaxianPoem(app, 1)!![0], row.findViewById<TextView>(R.id.alc_huangli_lingqian_poemcontent1).text.toString())
        } finally {
            ApiClient.apiUrl = api
            backend.stop()
        }
    }

    @Test
    fun luopanCardOpensTheCompass() {
        // 6f is the item's size. The xi label must show the day's xishenfwStr unchanged.
        val row = card(LuoPanBinder.LuoPanItem(day, 6f))
        assertEquals(day.xishenfwStr, row.findViewById<android.widget.TextView>(R.id.alc_card_luopan_xi).text.toString())

        // The card's click starts the compass with the wealth direction's ordinal as INDEX and the
        // card's day as DATE. A missing extra reads as -1 and fails these checks.
        row.findViewById<View>(R.id.alc_luopan_card).performClick()
        val compass = next(host, CompassActivity::class.java)
        assertEquals(DirectionType.Cai.ordinal, compass.getIntExtra("INDEX", -1))
        assertEquals(day.solar.timeInMillis, compass.getLongExtra("DATE", -1))
        // The compass opens on the card's day and shows where its wealth god stands.
        val screen = Robolectric.buildActivity(CompassActivity::class.java, compass).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // almanac_cai_desc is filled with caishenfwStr in both of its slots.
        assertEquals(screen.getString(R.string.almanac_cai_desc, day.caishenfwStr, day.caishenfwStr),
            screen.findViewById<android.widget.TextView>(R.id.tvDirection).text.toString())
    }

    @Test
    fun compassFacingJustWestOfNorthReadsNorth() {
        // 350° is 10° short of due north. The text must start with the name followed by a space.
        assertTrue(LuoPanViewModel().getDirection(350f).startsWith("北 "))
    }

    /** The first page of a huangli mode card (the big or the detailed one) of the tab, opened on [day]. */
    private fun modePage(big: Boolean): View {
        // Uses a FragmentActivity of its own and sets host to it, so next(host, ...) reads the
        // starts made from this page.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host = activity
        val parent = FrameLayout(activity)
        // Both binders take the activity, the day's Calendar, a parent and two callbacks. Empty
        // lambdas are passed because the tests only click inside the page.
        val binder = if (big) HuangLiBigBinder(activity, day.solar, parent, {}, {}) else HuangLiDetailedBinder(activity, day.solar, parent, {}, {})
        // onCreateViewHolder inflates the card outside any list. getChildAt(0) is the PageWidget's
        // first page.
        val root = binder.onCreateViewHolder(LayoutInflater.from(activity), parent).itemView
        return root.findViewById<PageWidget>(R.id.pageWidget).getChildAt(0)
    }

    @Test
    fun bigCardsHoursOpenTheDaysTwelveShichen() {
        // The big page's binding is attached to the existing page view, which gives typed access
        // to btnHours.
        AlmanacBinderHuangliModeBigBinding.bind(modePage(true)).btnHours.performClick()
        val shichen = Screens.launch(next(host, ShiChenDetailsUI::class.java))
        // Going through the activity's ViewModelProvider returns the same view model instance the
        // screen itself uses.
        val vm = ViewModelProvider(shichen as ShiChenDetailsUI)[ShiChenDetailsVm::class.java]
        // The card's day, period by period from 子, the pager on the period of the card's time.
        assertEquals(AlmanacCalculator.getShiChenList(day).map { it.name + it.jixiong }, vm.shiChenInfo.value!!.map { it.name + it.jixiong })
        val pager = Screens.firstOf(shichen.findViewById(android.R.id.content), ViewPager2::class.java)
        assertEquals(12, pager.adapter!!.itemCount)
        // The pager must open on the position the view model selected.
        assertEquals(vm.selectPosition.value, pager.currentItem)
        // The page shown is that period's: its name and whether it is 吉 or 凶.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // ViewPager2 only attaches page fragments after layout, so it is measured and laid out by
        // hand before the shown page is looked up.
        pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which defaults to the
        // position, so "f" + currentItem finds the page on screen. !! fails if that page was never
        // created.
        val page = (shichen as FragmentActivity).supportFragmentManager.findFragmentByTag("f" + pager.currentItem)!!.requireView()
        val period = vm.shiChenInfo.value!![pager.currentItem]
        assertEquals(period.name, page.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
        assertEquals(period.jixiong, page.findViewById<android.widget.TextView>(R.id.tvJixiong).text.toString())
    }

    @Test
    fun detailedCardsFeiXingOpensTheDaysFlyingStars() {
        AlmanacBinderHuangliModeDetailedBinding.bind(modePage(false)).blockFeiXing.performClick()
        // The cast reaches the screen's binding. The title shows the card's date with a
        // zero-padded month and day, so February 10 reads 02月10日.
        val feixing = Screens.launch(next(host, FeiXingActivity::class.java)) as FeiXingActivity
        assertEquals("2024年02月10日", feixing.viewBinding.titleBar.fullBinding.titleText.text.toString())
        // The first entry in the view model's list is the chart data for the card's day. It is
        // compared by day of year only, and its ymdhIndex must hold four entries.
        val chart = ViewModelProvider(feixing)[FeiXingViewModel::class.java].itemListData.value!![0] as FeiXingData
        assertEquals(day.solar.get(Calendar.DAY_OF_YEAR), chart.calendar.get(Calendar.DAY_OF_YEAR))
        assertEquals(4, chart.ymdhIndex.size)
    }

    @Test
    fun luckPictureCardOpensTheLuckPictureMyPicturesAndTheFestivalHelper() {
        // 8f is the item's size argument.
        val row = card(LuckPictureViewBinder.LuckPictureItem(8f))
        row.findViewById<View>(R.id.vStvLoadTodayPic).performClick()
        // The load-today button opens the picture screen with tab position 5 selected. The luck
        // picture fragment is then found among its fragments by type.
        val pictures = Screens.launch(next(host, AlcPictureActivity::class.java)) as FragmentActivity
        assertEquals(5, pictures.findViewById<TabLayout>(R.id.vTabBar).selectedTabPosition)
        val luck = pictures.supportFragmentManager.fragments.first { it is AlcLuckPictureFragment }
        luck.requireView().findViewById<View>(R.id.vStvMyLuckPic).performClick()
        // The my-pictures screen must stay open after launch.
        assertTrue(!Screens.launch(next(pictures, MyLuckPicActivity::class.java)).isFinishing)

        // The grid's last cell opens the festival helper on its sixth tab, the one it is titled after.
        val grid = row.findViewById<RecyclerView>(R.id.vRvPicture)
        // There are six cells, so the last one is at position 5.
        assertEquals(6, grid.adapter!!.itemCount)
        val cell = grid.findViewHolderForAdapterPosition(5)!!.itemView
        cell.performClick()
        val festivals = Screens.launch(next(host, AlcFestivalHelperActivity::class.java))
        val tabs = festivals.findViewById<TabLayout>(R.id.vTabBar)
        assertEquals(10, tabs.tabCount)
        assertEquals(5, tabs.selectedTabPosition)
        assertEquals(tabs.getTabAt(5)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString(),
            cell.findViewById<TextView>(R.id.vTvName).text.toString())

        // A solar term's row counts the days to it.
        val terms = FestivalRvAdapter().apply { setType(FestivalType.JieQi) }
        // The adapter is driven by hand, without a RecyclerView. Its one feast, 清明, is dated now
        // plus 3 days, so the count row must read 3天後.
        terms.addItemList(listOf(NewFeast().apply { name = "清明"; calendar = Calendar.getInstance().apply { add(Calendar.DATE, 3) } }))
        // View type 0 is passed directly; the FrameLayout only serves as the inflation parent.
        val holder = terms.onCreateViewHolder(FrameLayout(festivals), 0)
        terms.onBindViewHolder(holder, 0)
        assertEquals("3天後", holder.itemView.findViewById<TextView>(R.id.tvDateCount).text.toString())
    }

    @Test
    fun compassOpensItsAiSkinsAndCalibration() {
        val server = MockWebServer()
        // The reply holds one skin, id 9, titled 三合盘. The same title is expected on the skin row
        // and on its introduction screen.
        val skins = "{\"code\":200,\"data\":[{\"id\":\"9\",\"tag\":\"sanhe\",\"title\":\"三合盘\",\"img\":\"\",\"type\":\"3\",\"sort\":\"1\",\"isHaveDetails\":true}]}"
        // Only paths starting with /luopan/pic get the skin list; any other request gets a 404.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/luopan/pic")) MockResponse().setBody(skins) else MockResponse().setResponseCode(404)
        })
        server.start()
        val api = ApiClient.apiUrl
        // server.url("") ends with a slash, which trimEnd drops before the address is handed to
        // ApiClient. The old address is put back in finally.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        try {
            card(LuoPanBinder.LuoPanItem(day, 6f)).findViewById<View>(R.id.alc_luopan_card).performClick()
            val compass = Screens.launch(next(host, CompassActivity::class.java))
            // Waits, with 5000 as the limit, for the compass view model's data before any button
            // is tapped.
            Screens.idleUntil(5000) { ViewModelProvider(compass as CompassActivity)[CompassViewModel::class.java].compassData.value != null }
            compass.findViewById<View>(R.id.ivCalibration).performClick()
            // The calibration screen is only launched; its contents are not checked.
            Screens.launch(next(compass, CompassCalibrateUI::class.java))
            compass.findViewById<View>(R.id.btnAiCompass).performClick()
            // The AI compass screen must still be open after launch.
            assertTrue(!Screens.launch(next(compass, CompassAiActivity::class.java)).isFinishing)

            compass.findViewById<View>(R.id.ivCompassSkin).performClick()
            val skinScreen = Screens.launch(next(compass, CompassSkinActivity::class.java))
            // The cast reaches the skin screen's binding. rvHd fills only once the mocked skin
            // reply arrives, so the wait holds until it has at least one item.
            val hd = (skinScreen as CompassSkinActivity).viewBinding.rvHd
            Screens.idleUntil(5000) { (hd.adapter?.itemCount ?: 0) > 0 }
            // Laid out by hand so that the first skin's holder exists.
            hd.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            hd.layout(0, 0, 1080, 1920)
            val skin = hd.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("三合盘", skin.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
            // A locked skin leads to the unlock screen; its name to its introduction.
            skin.performClick()
            // next only checks which screen the row's tap started; the buy screen is not launched.
            next(skinScreen, LuoPanBuyActivity::class.java)
            skin.findViewById<View>(R.id.tvName).performClick()
            val intro = Screens.launch(next(skinScreen, CompassIntroActivity::class.java))
            // Both the intro's window title and one of its visible texts must carry the skin's
            // title.
            assertEquals("三合盘", intro.title.toString())
            assertTrue(Screens.texts(intro.window.decorView).contains("三合盘"))
        } finally {
            ApiClient.apiUrl = api
            server.shutdown()
        }
    }

    @Test
    fun compassNamesAHeadingJustWestOfNorthAsNorth() {
        // The same heading is checked here on CompassViewModel. substringBefore returns the whole
        // text when it has no space, so a bare 北 would also pass.
        assertEquals("北", CompassViewModel().getDirection(350f).substringBefore(' '))
    }

    @Test
    fun zeriCardListsItsMattersAndOpensTheDatePicking() {
        // The grid's item count must equal the size of labelIds, the string resource ids of its
        // cells.
        val grid = card(ZeRiBinder.ZeRiItem()).findViewById<RecyclerView>(R.id.rvGrid)
        // A second item is made only to read its labelIds.
        val cells = ZeRiBinder.ZeRiItem().labelIds
        assertEquals(cells.size, grid.adapter!!.itemCount)
        // Idling lets the grid bind its holders before the first cell is read.
        shadowOf(Looper.getMainLooper()).idle()
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        // The first cell's texts, gathered by TestTexts, must include the string behind the first
        // label id.
        assertTrue(RuntimeEnvironment.getApplication().getString(cells[0]) in TestTexts.of(first))

        // Its first cell opens the advanced date picking, a matter's cell that matter's good days.
        first.performClick()
        // next only reads the started intents; neither date-picking screen is launched.
        next(host, ZeRiMainActivity::class.java)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        next(host, ZeriDateActivity::class.java)
    }
}

/**
 * Collects the text of every TextView under a view, depth first and in child order.
 */
private object TestTexts {
    /**
     * A TextView, a Button included, is a leaf. A ViewGroup adds its children's texts in order,
     * and any other view adds nothing, so a layout holding an image and one label yields a single
     * string.
     */
    fun of(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { of(view.getChildAt(it)) }
        else -> emptyList()
    }
}
