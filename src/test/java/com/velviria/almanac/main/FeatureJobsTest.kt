/*
 * Drives the feature screens end to end under Robolectric against a local MockWebServer. Each test
 * enters through ActionRouter, the archives navigator, ModuleRouter or a service, then reads the
 * Intent the app started, launches it through Screens, and checks what the screen shows or what
 * its view model holds. The server answers from the replies table by path and logs every URL into
 * a queue; request() drains that queue in order, so a test can check the query a screen sent.
 * Because replies land off the main thread, each check idles the main looper through until()
 * instead of reading once. texts(), tap() and row() lay the views out first.
 */
package com.velviria.almanac.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.vip.RecordManager
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.feature.almanac.activity.AlmanacDetailsActivity
import com.velviria.almanac.feature.archives.ui.ArchivesMainUI
import com.velviria.almanac.feature.course.activity.BookChapterContentActivity
import com.velviria.almanac.feature.course.activity.BookChapterListActivity
import com.velviria.almanac.feature.course.activity.BookCourseMainActivity
import com.velviria.almanac.feature.course.activity.BooksListActivity
import com.velviria.almanac.feature.course.activity.CourseDetailsActivity
import com.velviria.almanac.feature.dream.ui.DreamDetailsActivity
import com.velviria.almanac.feature.dream.ui.DreamMainActivity
import com.velviria.almanac.feature.dream.ui.DreamSearchActivity
import com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel
import com.velviria.almanac.feature.folklore.dialog.FolkloreSolveDialog
import com.velviria.almanac.feature.folklore.ui.FolkloreMainActivity
import com.velviria.almanac.feature.folklore.vm.FolkloreMainVm
import com.velviria.almanac.feature.lingqian.fragment.LingQianMainOldFm
import com.velviria.almanac.feature.lingqian.ui.LingQianDecodeActivity
import com.velviria.almanac.feature.lingqian.ui.LingQianGodDetailsActivity
import com.velviria.almanac.feature.lingqian.ui.LingQianMainActivity
import com.velviria.almanac.feature.lingqian.ui.MyLingQianActivity
import com.velviria.almanac.feature.lingqian.vm.LingQianGodDetailsVm
import com.velviria.almanac.feature.player.activity.VideoPlayerActivity
import com.velviria.almanac.feature.tools.activity.CesuanListActivity
import com.velviria.almanac.feature.tools.activity.ToolsListActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.feature.vip.fragment.VipSaleFragment
import com.velviria.almanac.feature.wallpaper.activity.WallpaperPreviewActivity
import com.velviria.almanac.feature.wallpaper.dialog.DownloadDialog
import com.velviria.almanac.feature.wallpaper.vm.WallpaperVm
import featuremodule.FeatureModuleProvider
import hometab.HomeTabState
import module.router.ActionRouter
import module.router.ModuleRouter
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Rule

/**
 * The feature module's screens as the app reaches them: module routes (ads, messages) through
 * ActionRouter to the feature provider or the home's VIP tab, the provider's navigator calls that
 * cards and other modules make, and the lingqian widget's service.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureJobsTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One server per test instance: setUp starts it and points ApiClient at it, and tearDown shuts
     * it down.
     */
    private val server = MockWebServer()
    /**
     * Filled by the dispatcher with every URL the screens request, in arrival order, and drained
     * by request().
     */
    private val requests = LinkedBlockingQueue<HttpUrl>()
    /**
     * A getter, so the navigator is read from ServiceLocator on each use; the !! fails the test if
     * none is registered.
     */
    private val navigator get() = ServiceLocator.getInstance().archivesNavigator!!

    /**
     * Replies are keyed by encoded path only, so query parameters never change the answer; the
     * tests check them separately through request(). Tests also rely on how the screens reshape
     * these bodies: "上 上" is expected as "上上", "吉&nbsp;兆" as "吉 兆", and the dream keyword "蛇" as
     * "夢見蛇".
     */
    private val replies = mapOf(
        "/lingqian/list" to """{"code":200,"data":{"lao":[{"name":"a","list":[{"id":"1","name":"观音","product_id":"guanyin"},{"id":"2","name":"妈祖","product_id":"mazu"}]},{"name":"b","list":[{"id":"3","name":"黄大仙","product_id":"huangdaxian","min":1,"max":100}]}]}}""",
        "/lingqian/detail" to """{"code":200,"data":{"title":"第十签","property":"上 上","name":"春来，花开","poem":["一"]}}""",
        "/algorithm/tool/jiemeng/title" to """{"code":200,"data":{"hot":[{"id":"12","keyword":"蛇"}],"cate":[{"value":"动物"}]}}""",
        "/algorithm/tool/jiemeng/search" to """{"code":200,"data":[{"id":"12","keyword":"蛇"},{"id":"13","keyword":"鱼"}]}""",
        "/algorithm/tool/jiemeng/info" to """{"code":200,"data":{"id":"12","keyword":"蛇","description":"吉&nbsp;兆"}}""",
        "/algorithm/omen/day" to """{"code":200,"data":[{"omen":"眼跳"},{"omen":"耳热"}]}""",
        "/fees/lhl/guji/category" to """{"code":200,"data":{"result":[{"id":"5","name":"经部","list":[{"id":"43","name":"周易"}]}]}}""",
        "/fees/lhl/guji/article/1" to """{"code":200,"data":{"article":{"title":"乾卦","contextText":"元亨利贞"}}}""",
        "/qianwen/list" to """{"code":200,"data":{"list":[{"num":27,"type":"guanyin"}]}}""",
        "/qianwen/record" to """{"code":200,"data":{}}""",
        "/fees/lhl/course/home" to """{"code":200,"data":{"list":{"guji":[{"id":"42","name":"易经"}]}}}""",
        "/fees/lhl/guji/catalog/42" to """{"code":200,"data":{"catalog":{"name":"易经","author":"佚名"},"list":[{"id":"1","title":"乾卦"}]}}""",
        "/fees/lhl/course/detail/9" to """{"code":200,"data":{"title":"易经入门","data":[{"title":"第一课","list":[{"title":"乾","url":"http://localhost/qian.mp4"},{"title":"坤","is_vip":"1"}]}]}}""",
        "/cesuan-ad/ad" to """{"data":[{"id":"1","layoutType":1,"title":"工具","adList":[{"id":"2","title":"罗盘"}]}]}""",
        "/fees/lhl/vip/home" to """{"code":200,"data":{"pay_point":[{"title":"月卡"},{"title":"年卡"},{"title":"永久"}],"weal_list":[{"title":"去广告"}]}}""",
        "/record/list" to """{"code":200,"data":{"list":[{"id":"8","name":"张三","male":true,"birthday":"19900815120000"}]}}""",
        "/fees/lhl/wallpaper" to """{"code":200,"data":{"wallpaper":[{"id":"3","name":"白虎"},{"id":"7","name":"青龙"}]}}""",
    )

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The URL is queued before the reply is chosen, so requests to unknown paths are
                // recorded as well, and request() can skip past them.
                requests.add(request.requestUrl)
                // A path missing from replies gets a 404 with no body rather than an empty 200.
                return replies[request.requestUrl.encodedPath()]?.let { MockResponse().setBody(it) }
                    ?: MockResponse().setResponseCode(404)
            }
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Consumes the next Intent the application started, checks its target class, and launches that
     * class so the test can inspect the screen.
     */
    private fun started(type: Class<*>): Activity {
        // nextStartedActivity removes the Intent from the queue, so two calls in a row read two
        // different starts.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Screens.launch(intent)
    }

    private fun route(action: String, type: Class<*>): Activity {
        // Routes are JSON strings; the "modulename" key picks the screen, and an optional "data"
        // value picks an item within it.
        ActionRouter.open(app, action)
        return started(type)
    }

    /**
     * Drops queued URLs until one matches path, so earlier requests to other paths are discarded.
     * Each poll waits up to 5 seconds; a screen that never asks for path fails with "no request
     * to" that path.
     */
    private fun request(path: String): HttpUrl {
        while (true) {
            val url = requests.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            if (url.encodedPath() == path) return url
        }
    }

    /** Idles the main looper until [done] holds (the replies come on OkHttp's threads). */
    private fun until(done: () -> Boolean) {
        Screens.idleUntil(5000) { done() }
        // Checks once more after idling, because idleUntil can return on its time bound while done
        // is still false.
        if (!done()) throw AssertionError("not reached")
    }

    /** The texts the screen shows (views shown, laid out on a phone-sized screen). */
    private fun texts(root: View): List<String> {
        // Measured and laid out exactly at 1080 by 1920, so RecyclerViews bind the rows that fit
        // before the walk reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE hides its whole subtree, so text in hidden containers is
            // never collected.
            if (v.visibility != View.VISIBLE) return
            // A TextView subclass such as a Button also counts; texts come out in depth-first
            // child order.
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * Rewraps a failed wait so the message lists every visible text alongside the texts that were
     * expected.
     */
    private fun shows(activity: Activity, vararg text: String) = try {
        until { texts(activity.window.decorView).containsAll(text.toList()) }
    } catch (e: AssertionError) {
        throw AssertionError("${text.toList()} not among ${texts(activity.window.decorView)}")
    }

    /** Taps the view showing [text], or the nearest parent taking taps (a list row). */
    private fun tap(activity: Activity, text: String) {
        // Returns the first visible TextView, depth first, whose text equals text exactly; a
        // partial match is not enough.
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Waits until the text appears, since the view usually fills in only after a server reply.
        shows(activity, text)
        var view = find(activity.window.decorView)
        // Climbs parents until one has a click listener. For a list row this reaches the item
        // view, not its label.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // Throws NullPointerException when neither the view nor any parent takes clicks.
        view!!.performClick()
        // Runs whatever the click posted, such as startActivity or a fragment commit, before the
        // test reads the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the item view at an adapter position, waiting until the adapter has rows and that
     * position is laid out.
     */
    private fun row(list: RecyclerView, position: Int): View {
        until {
            // Measure and layout are repeated on each poll, because data that arrives later binds
            // rows only on the next layout pass.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun providerServesTheModuleRoutes() {
        // The navigator the other modules call must be the feature module's provider.
        assertTrue(navigator is FeatureModuleProvider)
        // "book" and "course" with no data both open the shelf, while a data id opens a single
        // book or course, as later tests show.
        val routes = listOf(
            """{"modulename":"lingqian"}""" to LingQianMainActivity::class.java,
            """{"modulename":"vip_intro"}""" to VipIntroActivity::class.java,
            """{"modulename":"book"}""" to BookCourseMainActivity::class.java,
            """{"modulename":"course"}""" to BookCourseMainActivity::class.java,
            """{"modulename":"wallpaper","data":"7"}""" to WallpaperPreviewActivity::class.java,
            """{"modulename":"almanac_details","data":"taishen"}""" to AlmanacDetailsActivity::class.java,
            """{"modulename":"cesuan_more"}""" to CesuanListActivity::class.java,
        )
        for ((action, type) in routes) {
            ActionRouter.open(app, action)
            // The action string is the assertion message, so a failure names the route that went
            // wrong; the screens themselves are not launched here.
            assertEquals(action, type.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun lingqianHallListsEveryGodAndOpensTheTappedOne() {
        // The hall route is expected to host its god list in a LingQianMainOldFm fragment.
        val hall = route("""{"modulename":"lingqian"}""", LingQianMainActivity::class.java) as FragmentActivity
        val fm = hall.supportFragmentManager.fragments.first { it is LingQianMainOldFm } as LingQianMainOldFm
        val gods = fm.viewBinding.rvGods
        // The reply holds two groups, one with two gods and one with a single god, and the list
        // flattens them, so 3 rows result and position 2 is 黄大仙.
        row(gods, 2).performClick()
        assertEquals(3, gods.adapter!!.itemCount)
        assertEquals(listOf("黄大仙"), texts(row(gods, 2)))
        val details = Screens.nextOf(hall, LingQianGodDetailsActivity::class.java)
        // The god is passed by its product_id under the "TYPE" extra, not by its list id "3".
        assertEquals("huangdaxian", details.getStringExtra("TYPE"))
        // the god's page names the god and lists the others to choose from
        val god = Screens.launch(details)
        shows(god, "黄大仙", "观音", "妈祖")
        // shaking the tube draws a lot of this god, recorded before its reading opens
        god.findViewById<View>(com.velviria.almanac.feature.R.id.btnShake).performClick()
        // Eight seconds of simulated time let the shake finish before the record request is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS)
        // The draw is posted to /qianwen/record before the reading screen starts.
        request("/qianwen/record")
        until { shadowOf(app).peekNextStartedActivity()?.component?.className == LingQianDecodeActivity::class.java.name }
        // The reading screen gets the god under "type", in lower case, unlike the god page's
        // "TYPE".
        assertEquals("huangdaxian", shadowOf(app).nextStartedActivity.getStringExtra("type"))

        // The hall title bar's right-hand text opens my lots.
        hall.findViewById<com.velviria.almanac.widget.AppThemeTitleBar>(com.velviria.almanac.feature.R.id.vTitleBar).fullBinding.rightText.performClick()
        // my lots: a saved lot reopens its reading
        val mine = Screens.launch(Screens.nextOf(hall, MyLingQianActivity::class.java))
        // "27" is the num of the single saved lot in the /qianwen/list reply, and it is passed to
        // the reading as an int extra.
        tap(mine, "27")
        assertEquals(27, Screens.nextOf(mine, LingQianDecodeActivity::class.java).getIntExtra("number", 0))
    }

    @Test
    fun godPageKeepsTheGodOfItsLastIntentThroughARotation() {
        // The god page starts on mazu, then receives huangdaxian through a new Intent while it is
        // still open.
        val screen = Robolectric.buildActivity(LingQianGodDetailsActivity::class.java,
            Intent(app, LingQianGodDetailsActivity::class.java).putExtra("TYPE", "mazu")).setup()
        // the hall opens another god while this page is still open
        screen.newIntent(Intent(app, LingQianGodDetailsActivity::class.java).putExtra("TYPE", "huangdaxian"))
        // a rotation: the system rebuilds the page from the intent the page holds last
        val rotated = Robolectric.buildActivity(LingQianGodDetailsActivity::class.java, screen.get().intent).setup().get()
        val vm = ViewModelProvider(rotated)[LingQianGodDetailsVm::class.java]
        until { vm.mCurBean.value != null }
        // The view model resolves the god from the /lingqian/list reply, so the wait lasts until
        // that reply is mapped.
        assertEquals("huangdaxian", vm.mCurBean.value!!.product_id)
    }

    @Test
    fun lingqianWidgetDrawOpensTheReadingOfTheLot() {
        // the widget's "jieqian" tap on a huangdaxian widget
        ServiceLocator.getInstance().getLingQianService().openLingQian(app, 10, "huangdaxian")
        val activity = started(LingQianDecodeActivity::class.java) as LingQianDecodeActivity
        val url = request("/lingqian/detail")
        assertEquals("10", url.queryParameter("draw"))
        assertEquals("huangdaxian", url.queryParameter("product_id"))
        until { activity.viewBinding.tvLevel.text.isNotEmpty() }
        // The level shows the reply's property "上 上" without its space.
        assertEquals("上上", activity.viewBinding.tvLevel.text.toString())
        // the lot's reading: its title, name and poem
        shows(activity, "第十签", "春来，花开", "一")
    }

    @Test
    fun dreamRouteOpensTheDreamHomeWhoseCategoryFindsTheDreams() {
        val home = route("""{"modulename":"dream"}""", DreamMainActivity::class.java)
        // The home shows hot keywords with a "夢見" prefix and categories with a "類" suffix, both
        // built from the /title reply.
        shows(home, "夢見蛇", "动物類")
        tap(home, "动物類")
        val search = Screens.launch(Screens.nextOf(home, DreamSearchActivity::class.java))
        // The category goes to search without its suffix, as the title parameter "动物".
        assertEquals("动物", request("/algorithm/tool/jiemeng/search").queryParameter("title"))
        shows(search, "夢見蛇", "夢見鱼")
        tap(search, "夢見鱼")
        // The tapped row passes the dream's id, 13 for 鱼, under "ID".
        assertEquals("13", Screens.nextOf(search, DreamDetailsActivity::class.java).getStringExtra("ID"))
    }

    @Test
    fun dreamCardOpensTheDreamsReading() {
        // as the huangli tab's dream card opens one dream
        navigator.openDream(app, "12")
        val activity = started(DreamDetailsActivity::class.java) as FragmentActivity
        assertEquals("12", request("/algorithm/tool/jiemeng/info").queryParameter("id"))
        val vm = ViewModelProvider(activity)[DreamDetailsViewModel::class.java]
        until { vm.dreamData.value != null }
        // The &nbsp; entity in the reply becomes a plain space in the view model's description.
        assertEquals("吉 兆", vm.dreamData.value!!.description)
        shows(activity, "吉 兆")
    }

    @Test
    fun folkloreListsTheDaysOmensAndExplainsOne() {
        navigator.openOmenList(app)
        val activity = started(FolkloreMainActivity::class.java) as FragmentActivity
        val vm = ViewModelProvider(activity)[FolkloreMainVm::class.java]
        until { vm.mFolkloreList.value != null }
        assertEquals(listOf("眼跳", "耳热"), vm.mFolkloreList.value!!.map { it.omen })
        shows(activity, "眼跳", "耳热")

        // Opens the detail for the second omen; the navigator shows it as a dialog fragment on the
        // activity rather than as a new screen.
        navigator.openOmenDetail(activity, vm.mFolkloreList.value!![1])
        // The fragment commit is posted, so the looper must run before the dialog can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single { it is FolkloreSolveDialog } as FolkloreSolveDialog
        until { "耳热" in texts(dialog.requireDialog().window!!.decorView) }
    }

    @Test
    fun bookRouteWithANameOpensItsChapters() {
        // With data "42" the book route skips the shelf and loads that book's catalog by its id.
        val chapters = route("""{"modulename":"book","data":"42"}""", BookChapterListActivity::class.java)
        request("/fees/lhl/guji/catalog/42")
        shows(chapters, "易经", "佚名", "乾卦")
        tap(chapters, "乾卦")
        // The chapter with id "1" loads /fees/lhl/guji/article/1, whose contextText becomes the
        // chapter text.
        shows(Screens.launch(Screens.nextOf(chapters, BookChapterContentActivity::class.java)), "元亨利贞")
    }

    @Test
    fun courseRouteOpensTheCourseWithItsClasses() {
        val course = route("""{"modulename":"course","data":"9"}""", CourseDetailsActivity::class.java)
        shows(course, "易经入门", "第一课", "乾")
        // a free class plays; a members' class sends a non-member to the VIP page
        tap(course, "乾")
        assertEquals("乾", Screens.nextOf(course, VideoPlayerActivity::class.java).getStringExtra("title"))
        tap(course, "坤")
        // nextOf fails unless the VIP intro starts, which is the non-member case.
        Screens.nextOf(course, VipIntroActivity::class.java)
    }

    @Test
    fun toolsRouteListsThePagesBlocks() {
        val tools = route("""{"modulename":"tools_more"}""", ToolsListActivity::class.java)
        // The tools page asks for its blocks with page_id 335.
        assertEquals("335", request("/cesuan-ad/ad").queryParameter("page_id"))
        val blocks = tools.findViewById<ViewGroup>(com.velviria.almanac.feature.R.id.stateView).getChildAt(0) as RecyclerView
        // The reply holds one block, so one row is expected; the list is the stateView's first
        // child.
        until { blocks.adapter?.itemCount == 1 }
    }

    @Test
    fun bookRouteOpensTheShelfWithItsBooks() {
        val shelf = route("""{"modulename":"book"}""", BookCourseMainActivity::class.java)
        // 经部 comes from the guji category reply and 易经 from the course home reply, so both
        // requests must be answered.
        shows(shelf, "经部", "易经")
        // a category opens the books of the category
        tap(shelf, "经部")
        // The books list shows the tapped category's name and its own list, here 周易.
        shows(Screens.launch(Screens.nextOf(shelf, BooksListActivity::class.java)), "经部", "周易")
    }

    @Test
    fun vipIntroShowsTheSalePageToNonMembers() {
        val activity = route("""{"modulename":"vip_intro"}""", VipIntroActivity::class.java) as FragmentActivity
        // A non-member gets exactly one fragment, the sale page.
        assertTrue(activity.supportFragmentManager.fragments.single() is VipSaleFragment)
        // 年卡 is one of three pay points and 去广告 is the single benefit, both from
        // /fees/lhl/vip/home.
        shows(activity, "年卡", "去广告")
    }

    @Test
    fun vipRouteOpensTheHomesVipTabWithTheSalePage() {
        ActionRouter.open(app, """{"modulename":"vip"}""")
        // The route's work is posted to the main looper, so HomeActivity starts only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        val home = started(HomeActivity::class.java) as HomeActivity
        try {
            assertEquals("key_discover_fragment", home.currentTab)
            shows(home, "年卡", "去广告")
        } finally {
            // Clears the VIP-tab flag whether or not the assertions pass, so later tests start
            // with it off.
            HomeTabState.setVipTabShown(false)
        }
    }

    @Test
    fun wallpaperRouteSelectsTheSentWallpaper() {
        val activity = route("""{"modulename":"wallpaper","data":"7"}""", WallpaperPreviewActivity::class.java) as FragmentActivity
        val vm = ViewModelProvider(activity)[WallpaperVm::class.java]
        until { vm.selectWallpaper.value != null }
        // The data id "7" selects the second wallpaper in the reply, 青龙, not the first one listed.
        assertEquals("青龙", vm.selectWallpaper.value!!.name)
        shows(activity, "白虎", "青龙")
        // with the storage permission a non-member is offered the download after an ad
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        activity.findViewById<View>(com.velviria.almanac.feature.R.id.btnDownload).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is DownloadDialog })
    }

    @Test
    fun wallpaperDownloadOfferOutlivesARotation() {
        ActionRouter.open(app, """{"modulename":"wallpaper","data":"7"}""")
        val screen = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shows(screen.get(), "青龙")
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        screen.get().findViewById<View>(com.velviria.almanac.feature.R.id.btnDownload).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys and rebuilds the activity; the dialog is found again only if the
        // fragment manager restores it.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.any { it is DownloadDialog })
    }

    @Test
    fun archivesScreenListsTheRecordsAndPicksOne() {
        // as the yunshi tab's 檔案管理 opens it
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opens the archives screen from a plain FragmentActivity, standing in for the caller.
        ModuleRouter.openManager(caller)
        val records = Screens.launch(Screens.nextOf(caller, ArchivesMainUI::class.java))
        try {
            // The example record is listed next to the /record/list entry 张三.
            shows(records, "示例用戶", "张三")
            tap(records, "张三")
            assertEquals("8", RecordManager.currentRecord.value!!.id)
            // Picking a record sets RecordManager's current record and closes the screen.
            assertTrue(records.isFinishing)
        } finally {
            // RecordManager.currentRecord outlives the test, so it is reset to the example record
            // even after a failure.
            RecordManager.currentRecord.value = RecordManager.createExampleRecord()
        }
    }

    @Test
    fun almanacDetailsRouteOpensOnTheSentTabAndDate() {
        val activity = route("""{"modulename":"almanac_details","data":"taishen","timeInMillis":"1700000000000"}""",
            AlmanacDetailsActivity::class.java) as AlmanacDetailsActivity
        // The route's string timeInMillis arrives as a long under the "Data" extra.
        assertEquals(1700000000000L, activity.intent.getLongExtra("Data", 0))
        val tabs = activity.viewBinding.tabLayout
        // "taishen" picks the 胎神 tab before any content has loaded.
        assertEquals("胎神", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        // each topic is a card of the list, under its tab's name
        until { (activity.viewBinding.rvContent.adapter?.itemCount ?: 0) == tabs.tabCount }
        // a second after the cards arrive the screen scrolls the list to the selected tab's card
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // After the delayed scroll, the row at the selected tab's position starts with that tab's
        // name.
        until { texts(row(activity.viewBinding.rvContent, tabs.selectedTabPosition)).firstOrNull() == "胎神" }
    }
}
