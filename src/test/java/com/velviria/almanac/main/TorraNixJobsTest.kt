/*
 * Tests the torranix screens reached through ActionRouter module actions written as JSON strings.
 * Each test gets a fresh MockWebServer whose dispatcher serves fixed answers for three API paths.
 * Tests that call served() point ApiClient at a Backend instead. route() opens an action and
 * launches the activity it started, and row() forces a RecyclerView to lay out until a given row
 * exists. Shared state is KeyValueStore, VipManager.toolsAccessLive and ApiClient.apiUrl. Each
 * test writes what it needs first, and tearDown resets access and stops both servers.
 */
package com.velviria.almanac.main

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.graphics.drawable.BitmapDrawable
import app.vip.VipManager
import backend.Backend
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.activity.CaiShenActivity
import com.velviria.almanac.torranix.activity.DaPaiActivity
import com.velviria.almanac.torranix.activity.DaPaiUnlockActivity
import com.velviria.almanac.torranix.activity.DayTaskActivity
import com.velviria.almanac.torranix.activity.FangShengActivity
import com.velviria.almanac.torranix.activity.FangShengRecordActivity
import com.velviria.almanac.torranix.activity.TorraNixActivity
import com.velviria.almanac.torranix.activity.ZhuangZhongActivity
import com.velviria.almanac.torranix.dialog.FangShengDialog
import com.velviria.almanac.torranix.dialog.YingCaiShenDialog
import com.velviria.almanac.torranix.fragment.TorraNixFragment
import com.velviria.almanac.torranix.view.PictureScrollView
import module.router.ActionRouter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore
import java.time.Duration
import org.junit.Rule

/**
 * The fortune palace (torranix) as the app reaches it: module routes (ads, messages, the palace's
 * own bottom row) through ActionRouter to the torranix provider, and the palace's buttons.
 */
@RunWith(RobolectricTestRunner::class)
class TorraNixJobsTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        KeyValueStore.initialize(app)
        // The dispatcher answers by path. The animals path returns two animals, and the total path
        // returns 150000. The log path returns an empty page 1 and a 500 for any other page, which
        // the records test relies on. Every other path gets a 404.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl.encodedPath()) {
                "/api/v3/animals" -> MockResponse().setBody("""{"list":[{"id":1,"name":"锦鲤","level":"low"},{"id":2,"name":"乌龟"}]}""")
                "/api/v1/user/fude/total" -> MockResponse().setBody("""{"code":200,"data":{"fude":150000}}""")
                "/api/v3/animals/log" ->
                    if (request.requestUrl.queryParameter("current_page") == "1") MockResponse().setBody("""{"data":[],"animals_count":[]}""")
                    else MockResponse().setResponseCode(500)
                else -> MockResponse().setResponseCode(404)
            }
        })
        server.start()
        // server.url("") ends in a slash; trimming it leaves scheme, host and port only.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    /** The app's server stand-in (stubs/backend), for the tests that check what a screen shows. */
    private var backend: Backend? = null

    /**
     * For tests that need the Backend's data. It replaces the mock server's URL, whose dispatcher
     * would answer 404 to any other path. The mock server keeps running and is still shut down in
     * tearDown.
     */
    private fun served() {
        backend = Backend.start(0)
        ApiClient.apiUrl = backend!!.url()
    }

    @After
    fun tearDown() {
        // Resetting access keeps the unlock test's grant from reaching later tests. backend is
        // non-null only after served().
        VipManager.toolsAccessLive.value = false
        backend?.stop()
        server.shutdown()
    }

    /**
     * The action must start exactly type, compared by class name, before that intent is launched
     * and returned.
     */
    private fun route(action: String, type: Class<*>): Activity {
        ActionRouter.open(app, action)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Screens.launch(intent)
    }

    /** The row at [position] of a list, laid out first where the screen has not done it yet. */
    private fun row(list: RecyclerView, position: Int): View {
        // Each pass either finds the row's holder or measures and lays out the list at 1080x600
        // and returns false to keep polling. Only rows that fit in those 600 pixels can ever get a
        // holder.
        Screens.idleUntil(5000) {
            list.findViewHolderForAdapterPosition(position) != null || run {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 600)
                false
            }
        }
        // Still no holder after polling means the row never appeared, reported as an
        // AssertionError rather than a null.
        return list.findViewHolderForAdapterPosition(position)?.itemView ?: throw AssertionError("no row $position")
    }

    @Test
    fun palaceRouteOpensTheHubWhoseFishPondOpensReleaseLife() {
        val hub = route("""{"modulename":"torranix"}""", TorraNixActivity::class.java) as FragmentActivity
        val fragment = hub.supportFragmentManager.findFragmentByTag("torranix") as TorraNixFragment
        // hosted by the palace screen, the hub shows its own back button
        assertEquals(View.VISIBLE, fragment.viewBinding.ivBack.visibility)
        // A height above zero shows the pond image was laid out, so the click below reaches a
        // visible view.
        assertTrue(fragment.viewBinding.ivFangShengChi.height > 0)

        fragment.viewBinding.ivFangShengChi.performClick()
        val next = Screens.nextOf(hub, FangShengActivity::class.java)
        // A default of 0 makes a missing FROM extra fail, not just a different value.
        assertEquals(1, next.getIntExtra("FROM", 0))
    }

    @Test
    fun hubShowsMeritAboveNinetyNineThousandInTenThousands() {
        val hub = route("""{"modulename":"torranix"}""", TorraNixActivity::class.java) as FragmentActivity
        val fragment = hub.supportFragmentManager.findFragmentByTag("torranix") as TorraNixFragment
        // Waits for the served total to replace the initial text. 150000 is shown as 150000 /
        // 10000 = 15.0 followed by "w".
        Screens.idleUntil(5000) { fragment.viewBinding.tvFuDe.text.startsWith("福德值 1") }
        assertEquals("福德值 15.0w", fragment.viewBinding.tvFuDe.text.toString())
    }

    @Test
    fun bottomRowItemOpensItsModuleRoute() {
        // Served: the bottom row's first item and its action come from the Backend.
        served()
        val hub = route("""{"modulename":"torranix"}""", TorraNixActivity::class.java) as FragmentActivity
        val fragment = hub.supportFragmentManager.findFragmentByTag("torranix") as TorraNixFragment
        val item = row(fragment.viewBinding.rvBottom, 0)
        assertEquals("撞鐘", item.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
        item.performClick()
        // the item's action {"modulename":"zhuangzhong"} goes through the module routes to the bell
        assertEquals(ZhuangZhongActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun releaseLifeListsTheServedAnimalsAndOpensRecords() {
        val activity = route("""{"modulename":"fangsheng"}""", FangShengActivity::class.java) as FangShengActivity
        val list = activity.viewBinding.rvBottom
        assertEquals("锦鲤", row(list, 0).findViewById<android.widget.TextView>(R.id.tvName).text.toString())
        // Only two animals are served; the second has no level and still counts as an item.
        assertEquals(2, list.adapter!!.itemCount)

        row(list, 0).performClick()
        // Commits the dialog fragment the row click added, so it shows up in fragments.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is FangShengDialog })

        activity.viewBinding.tvRecords.performClick()
        Screens.nextOf(activity, FangShengRecordActivity::class.java)
    }

    @Test
    fun recordsAskAgainForThePageWhoseLoadFailed() {
        // Launched directly by Intent, not through a route.
        val activity = Screens.launch(android.content.Intent(app, FangShengRecordActivity::class.java)) as FangShengRecordActivity
        val pages = mutableListOf<String?>()
        // Idles, then takes recorded requests in order, skipping other paths, until it reaches an
        // animals log request and records its current_page. If no request comes within 5 seconds,
        // the !! throws.
        fun nextPage() {
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val url = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)!!.requestUrl
                if (url.encodedPath() == "/api/v3/animals/log") { pages.add(url.queryParameter("current_page")); return }
            }
        }
        nextPage()
        // A condition that is never true lets the looper run for the whole 2000, so page 1's
        // answer is handled before the next load.
        Screens.idleUntil(2000) { false }
        activity.onLoadMore(activity.viewBinding.smartRefreshView)
        nextPage()
        // Page 2 got a 500 here. The next onLoadMore must ask for page 2 again, which gives the
        // recorded list 1, 2, 2.
        Screens.idleUntil(2000) { false }
        activity.onLoadMore(activity.viewBinding.smartRefreshView)
        nextPage()
        // the failed page 2 is asked for again, not skipped
        assertEquals(listOf("1", "2", "2"), pages)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the door art as a device does
    fun godOfWealthShowsTodaysFortuneGain() {
        // A timestamp of now together with 50 is what the screen is expected to show as "50%"
        // through slg_add_caiyun.
        KeyValueStore.put("key_yingcaishen_time", System.currentTimeMillis())
        KeyValueStore.put("key_caiyun_num", 50)
        val activity = route("""{"modulename":"yingcaishen"}""", CaiShenActivity::class.java) as CaiShenActivity
        assertEquals(activity.getString(R.string.slg_add_caiyun, "50%"), activity.viewBinding.tvAddCaiYun.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the door art as a device does
    fun blessingOpensAPairOfDoorsThenOffersAnotherAndItsRowShowsWhereToGoNext() {
        // Served: the bottom row's first label comes from the Backend.
        served()
        val activity = route("""{"modulename":"yingcaishen"}""", CaiShenActivity::class.java) as CaiShenActivity
        // the right door is the left one mirrored: where they meet, one is open and one is not
        val left = (activity.viewBinding.ivLeftDoor.drawable as BitmapDrawable).bitmap
        val right = (activity.viewBinding.ivRightDoor.drawable as BitmapDrawable).bitmap
        // Compares the top-right pixel of each door's bitmap. Two identical bitmaps that are not
        // mirrored would make this fail.
        assertNotEquals(left.getPixel(left.width - 1, 0), right.getPixel(right.width - 1, 0))
        assertEquals("打牌位", row(activity.viewBinding.rvBottom, 0).findViewById<android.widget.TextView>(R.id.tvName).text.toString())

        activity.viewBinding.ivYing.performClick()
        // the gold's ticks come in real time, the doors and numbers run on the clock
        Screens.idleUntil(15000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.supportFragmentManager.fragments.any { it is YingCaiShenDialog }
        }
        val again = activity.supportFragmentManager.fragments.first { it is YingCaiShenDialog } as YingCaiShenDialog
        assertNotNull(again.viewBinding.ivIcon.drawable)
        assertTrue(again.viewBinding.tvVipTips.text.isNotEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the door art as a device does
    fun coupletTellsItIsOpenOnlyOnceFullyUnrolled() {
        val activity = route("""{"modulename":"yingcaishen"}""", CaiShenActivity::class.java) as CaiShenActivity
        val couplet = activity.viewBinding.ivLeft
        var opened = 0
        couplet.setObserver(object : PictureScrollView.PictureScrollListener {
            override fun onProgress(progress: Float) {}
            override fun onOpen() { opened++ }
        })
        // Both calls come before the clock moves, so the second call starts the scroll again
        // instead of counting as a second unroll.
        couplet.startScroll()
        // started again before it is unrolled: not open yet, then open once at the end
        couplet.startScroll()
        assertEquals(0, opened)
        // Four seconds on the looper clock is long enough for the unroll to end. Exactly one
        // onOpen and a progress of 100f must follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(1, opened)
        assertEquals(100f, couplet.progress)
    }

    @Test
    fun tabletRouteWithoutAccessOpensUnlockThenTheTabletOnceUnlocked() {
        // toolsAccessLive is false here, restored by tearDown, so the action with data "2" leads
        // to the unlock screen.
        val unlock = route("""{"modulename":"dapai","data":"2"}""", DaPaiUnlockActivity::class.java)
        VipManager.toolsAccessLive.value = true
        // Lets the screen react to access turning true: it starts DaPaiActivity and finishes
        // itself.
        shadowOf(Looper.getMainLooper()).idle()
        val tablet = Screens.nextOf(unlock, DaPaiActivity::class.java)
        assertTrue(unlock.isFinishing)

        // Written before the tablet is launched, so it shows 25 as "25%".
        KeyValueStore.put("key_yingcaishen_time", System.currentTimeMillis())
        KeyValueStore.put("key_caiyun_num", 25)
        val activity = Screens.launch(tablet) as DaPaiActivity
        assertEquals(activity.getString(R.string.slg_add_caiyun, "25%"), activity.viewBinding.tvAddCaiYun.text.toString())
    }

    @Test
    fun dayTasksCloseFromTheirTitleBar() {
        // nothing in the app names this screen; it opens by its Intent (a server action)
        val activity = Robolectric.buildActivity(DayTaskActivity::class.java).setup().get()
        activity.viewBinding.actionBar.fullBinding.back.performClick()
        assertTrue(activity.isFinishing)
    }
}
