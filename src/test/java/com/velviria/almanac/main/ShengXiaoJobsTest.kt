/*
 * Checks the shengxiao screens by opening them as the app does, through ActionRouter JSON routes
 * or the provider and widget services from ServiceLocator, and launching the Intent the
 * application started. A MockWebServer answers 404 to every request and records them, for the
 * tests that check the query a screen sends; served() starts a Backend and points ApiClient at it,
 * for the tests that check what a screen shows. shown polls the window's texts for up to eight
 * seconds, and tearDown stops both servers and clears the WorkManager delegate.
 */
package com.velviria.almanac.main

import android.app.Activity
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.activity.PaiHangActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoBloodActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoConfigActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoMainActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoPeiDuiActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoSelvoVikActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoXingZuoActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoYearActivity
import com.velviria.almanac.shengxiao.dialog.PickShengXiaoDialog
import com.velviria.almanac.shengxiao.fragment.ShengXiaoMainFragment
import module.router.ActionRouter
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import backend.Backend
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import service.ServiceLocator
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Rule

/**
 * The shengxiao screens as the app opens them: a module route (ads, messages: ActionRouter), the
 * shengxiao provider found through ServiceLocator (the screens' own binders, the widget list).
 * Each screen asks the yunshi API for the animal, partner, blood type or star sign it was sent.
 */
@RunWith(RobolectricTestRunner::class)
class ShengXiaoJobsTest {

    @get:Rule
    val screensClosed = Screens.Closed()

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * A getter, so the array is read on each use; as the tests assert, route data i names
     * animals[i], e.g. data "3" shows animals[3].
     */
    private val animals get() = app.resources.getStringArray(R.array.shengxiao_animals)

    @Before
    fun setUp() {
        // Every request gets a 404, so screens load nothing, yet each request is still recorded
        // for yunshiRequest to read.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        })
        server.start()
        // url("") ends with a slash, which is trimmed so the stored base has none.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    /** The app's server stand-in (stubs/backend), for the tests that check what a screen shows. */
    private var backend: Backend? = null

    private fun served() {
        backend = Backend.start(0)
        // Requests made after this call go to the backend, so the mock server records none of
        // them.
        ApiClient.apiUrl = backend!!.url()
    }

    /** Waits until a text of the screen contains [part]. */
    private fun shown(activity: Activity, part: String): Boolean {
        val root = activity.window.decorView
        // Polls until some text contains part or eight seconds pass, then checks once more, so a
        // text that never appears gives false instead of a hang.
        Screens.idleUntil(8000) { Screens.texts(root).any { it.contains(part) } }
        return Screens.texts(root).any { it.contains(part) }
    }

    @After
    fun tearDown() {
        // backend stays null in tests that never call served(), hence the safe call.
        backend?.stop()
        server.shutdown()
        // Clearing the delegate keeps the WorkManager built in one test from being used by the
        // next.
        WorkManagerImpl.setDelegate(null)
    }

    private fun launch(type: Class<*>): Activity {
        val intent = shadowOf(app).nextStartedActivity
        // Fails at once if the started Intent names another screen class than the one the test
        // expects.
        assertEquals(type.name, intent.component!!.className)
        return Screens.launch(intent)
    }

    /** The first yunshi request the screen made. */
    private fun yunshiRequest(): HttpUrl {
        while (true) {
            // Requests to other paths are skipped; takeRequest returns null after five seconds
            // without a request, and !! turns that into a failure instead of an endless loop.
            val request = server.takeRequest(5, TimeUnit.SECONDS)!!
            if (request.requestUrl.encodedPath() == "/shengxiao/yunshi") return request.requestUrl
        }
    }

    @Test
    fun fortuneRouteOpensTheAnimalOnTheMonthTab() {
        // "data" 3 picks the animal and "tab" 3 the tab, checked below as tab position 3 and
        // animals[3].
        ActionRouter.open(app, """{"modulename":"shengxiao","data":"3","tab":"3"}""")
        val activity = launch(ShengXiaoMainActivity::class.java) as FragmentActivity
        val fragment = activity.supportFragmentManager.fragments.first { it is ShengXiaoMainFragment } as ShengXiaoMainFragment
        val binding = fragment.viewBinding
        assertEquals(3, binding.tabLayout.selectedTabPosition)
        // endsWith because the name text carries a prefix before the animal name.
        assertEquals(true, binding.blockTop.tvName.text.endsWith(animals[3]))
    }

    @Test
    fun providerPickerSwitchesTheShownAnimal() {
        // Confirms that the locator hands out shengxiao.ShengXiaoProvider, the class whose picker
        // is used below.
        assertEquals(shengxiao.ShengXiaoProvider::class.java, ServiceLocator.getInstance().shengxiaoProvider.javaClass)
        ActionRouter.open(app, """{"modulename":"shengxiao","data":"0"}""")
        val activity = launch(ShengXiaoMainActivity::class.java) as FragmentActivity
        val fragment = activity.supportFragmentManager.fragments.first { it is ShengXiaoMainFragment } as ShengXiaoMainFragment
        fragment.viewBinding.blockTop.blockShengXiao.performClick()
        // Idling commits the dialog's fragment transaction, so the picker is among the child
        // fragments.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = fragment.childFragmentManager.fragments.first { it is PickShengXiaoDialog } as PickShengXiaoDialog
        val grid = picker.viewBinding.rvShengxiao
        // measure(0, 0) asks for an unspecified size on both sides; laying out at 1080 by 2000
        // gives the grid room to bind position 7, else findViewHolderForAdapterPosition would
        // return null.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
        grid.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        // The pick is applied on confirm, and the second idle lets it reach the header.
        picker.viewBinding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, fragment.viewBinding.blockTop.tvName.text.endsWith(animals[7]))
    }

    @Test
    fun fortuneShowsTheServedReadingOfTheAnimal() {
        // served() runs before the route, so the screen's first load already goes to the backend.
        served()
        ActionRouter.open(app, """{"modulename":"shengxiao","data":"6"}""")
        val activity = launch(ShengXiaoMainActivity::class.java)
        // the header names the animal once, the today tab shows its reading with the day's scores
        assertTrue(shown(activity, "午${animals[6]}"))
        assertTrue(shown(activity, "今日屬${animals[6]}的人"))
        assertTrue(shown(activity, "財神方位"))
    }

    @Test
    fun pairingShowsTheMatchOfBothAnimals() {
        served()
        ActionRouter.open(app, """{"modulename":"shengxiao_peidui","data":"0","itsAnimal":"1"}""")
        val activity = launch(ShengXiaoPeiDuiActivity::class.java) as ShengXiaoPeiDuiActivity
        // 子 and 丑 are a 六合 pair
        assertTrue(shown(activity, "屬${animals[0]}與屬${animals[1]}的人地支六合"))
        // each picker is a row with room that names its side's animal
        val binding = activity.viewBinding
        // Nonzero heights mean layout already ran during launch's setup.
        assertTrue(binding.llAnimal.height > 0 && binding.llItsAnimal.height > 0)
        // The "•" follows the animal in each picker row's label, so the match is the row label and
        // not another text on the screen.
        assertTrue(Screens.texts(binding.llAnimal).any { it.contains("${animals[0]}•") })
        assertTrue(Screens.texts(binding.llItsAnimal).any { it.contains("${animals[1]}•") })
    }

    @Test
    fun yearPageShowsTheBirthYearsAnimal() {
        // as the year list of the fortune screen opens it: animal 3, born 1987
        ServiceLocator.getInstance().shengxiaoProvider.openSelvoVikDialog(app, 3, 1987)
        // The provider call starts ShengXiaoYearActivity with animal 3 and year 1987; launch fails
        // if another screen was started.
        val activity = launch(ShengXiaoYearActivity::class.java) as ShengXiaoYearActivity
        assertEquals("1987年出生的${animals[3]}", activity.viewBinding.tvDesc.text.toString())
        // This test runs against the 404 mock server, so only the request's animals_year query is
        // checked.
        assertEquals("1987", yunshiRequest().queryParameter("animals_year"))
    }

    @Test
    fun yearPageReadsTheTabsYearForThoseBornInTheCardsYear() {
        served()
        ServiceLocator.getInstance().shengxiaoProvider.openSelvoVikDialog(app, 3, 1987)
        // Same entry as above, but against the backend, so the reading itself can be checked.
        val activity = launch(ShengXiaoYearActivity::class.java)
        // the current year's tab is selected: its reading, not the birth year's
        assertTrue(shown(activity, "${Calendar.getInstance()[Calendar.YEAR]}年運勢"))
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp") // room for the year cards under the reading
    fun yearTabOffersTheAnimalsBirthYears() {
        served()
        // The animal after this year's lunar animal, modulo 12 so it wraps, e.g. index 11 this
        // year gives animal 0.
        val year = AlmanacCalculator.getAlmanacData(app, Calendar.getInstance()).lunarYear
        val animal = (Lunar.getAnimalIndex(year) + 1) % 12
        // "tab" 4 is the tab whose year cards list the animal's birth years.
        ActionRouter.open(app, """{"modulename":"shengxiao","data":"$animal","tab":"4"}""")
        val activity = launch(ShengXiaoMainActivity::class.java)
        // the animal after this year's was last born eleven years ago
        assertTrue(shown(activity, "${year - 11}${animals[animal]}"))
    }

    @Test
    fun personalityRouteAsksForTheAnimalsTraits() {
        ActionRouter.open(app, """{"modulename":"shengxiao_selvovik","data":"5"}""")
        // launch runs setup and idles, so the screen's request is usually on its way; takeRequest
        // still waits up to five seconds for it.
        launch(ShengXiaoSelvoVikActivity::class.java)
        val url = yunshiRequest()
        assertEquals("5", url.queryParameter("animals_index"))
        assertEquals("6", url.queryParameter("type"))
    }

    @Test
    fun pairingRouteAsksForBothAnimals() {
        // "itsAnimal" travels beside "data" and is sent as its_animals_index.
        ActionRouter.open(app, """{"modulename":"shengxiao_peidui","data":"2","itsAnimal":"7"}""")
        launch(ShengXiaoPeiDuiActivity::class.java)
        val url = yunshiRequest()
        assertEquals("2", url.queryParameter("animals_index"))
        assertEquals("7", url.queryParameter("its_animals_index"))
    }

    @Test
    fun rankingRouteAsksForTheAnimalsRanking() {
        ActionRouter.open(app, """{"modulename":"shengxiao_rank","data":"4"}""")
        launch(PaiHangActivity::class.java)
        val url = yunshiRequest()
        assertEquals("4", url.queryParameter("animals_index"))
        assertEquals("13", url.queryParameter("type"))
    }

    @Test
    fun rankingShowsTheServedPairsOfTheAnimal() {
        served()
        // Route data 6, served by the backend, so the ranking rows can be read.
        ActionRouter.open(app, """{"modulename":"shengxiao_rank","data":"6"}""")
        val activity = launch(PaiHangActivity::class.java)
        // 午 and 未 are a 六合 pair: first in the ranking
        assertTrue(shown(activity, "${animals[6]} 配 ${animals[7]}"))
    }

    @Test
    fun bloodReadingNamesThePickedBloodType() {
        served()
        // "blood" 2 is the picker's third entry, counting from zero.
        ActionRouter.open(app, """{"modulename":"shengxiao_blood","data":"6","blood":"2"}""")
        val activity = launch(ShengXiaoBloodActivity::class.java)
        // the picker's third type, AB, in the header and in the reading
        assertTrue(shown(activity, "午${animals[6]}•AB型"))
        assertTrue(shown(activity, "年出生的AB型之人"))
    }

    @Test
    fun bloodRouteAsksForTheBloodType() {
        ActionRouter.open(app, """{"modulename":"shengxiao_blood","data":"1","blood":"2"}""")
        launch(ShengXiaoBloodActivity::class.java)
        val url = yunshiRequest()
        assertEquals("1", url.queryParameter("animals_index"))
        // The route's blood value is sent unchanged, so route and API share one numbering.
        assertEquals("2", url.queryParameter("blood_type"))
    }

    @Test
    fun starRouteAsksForTheStarSign() {
        ActionRouter.open(app, """{"modulename":"shengxiao_star","data":"1","star":"9"}""")
        launch(ShengXiaoXingZuoActivity::class.java)
        val url = yunshiRequest()
        assertEquals("1", url.queryParameter("animals_index"))
        // The route's "star" 9 is sent unchanged as the constellation query.
        assertEquals("9", url.queryParameter("constellation"))
    }

    @Test
    fun starPickersAreRowsNamingTheAnimalAndTheSign() {
        ActionRouter.open(app, """{"modulename":"shengxiao_star","data":"1","star":"9"}""")
        val binding = (launch(ShengXiaoXingZuoActivity::class.java) as ShengXiaoXingZuoActivity).viewBinding
        // each picker is a row with room that shows what a tap on it changes
        assertTrue(binding.llAnimal.height > 0 && binding.llXingZuo.height > 0)
        assertTrue(Screens.texts(binding.llAnimal).any { it.endsWith(animals[1]) })
        // The sign row must show whatever tvXingZuo holds, so the test compares against that text
        // instead of a fixed name.
        assertTrue(Screens.texts(binding.llXingZuo).contains(binding.tvXingZuo.text.toString()))
    }

    @Test
    fun widgetServiceOpensTheWidgetSettings() {
        served()
        // the widget list finds the shengxiao (ys_sxyc) widget content under the shengxiao service
        // A WorkManager of this test's Application (the screen enqueues its redraw)
        val work = Configuration.Builder().build()
        // A WorkManagerImpl over this test's application with the default configuration, set as
        // delegate so the screen's enqueue has a WorkManager to reach.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor), true))
        val widgets = ServiceLocator.getInstance().getSxycService()
        assertEquals(ShengXiaoConfigActivity::class.java, widgets.getActivityClass())
        // The widget id 42 must arrive as the WIDGET_ID extra; the default 0 makes a missing extra
        // fail the check.
        widgets.openSelvoVikMain(app, 7, 42)
        val activity = launch(ShengXiaoConfigActivity::class.java) as ShengXiaoConfigActivity
        assertEquals(42, activity.intent.getIntExtra("WIDGET_ID", 0))
        assertEquals(activity.getString(R.string.alc_wdt_save1), activity.viewBinding.btnSave.text.toString())
        // the preview shows the served reading of the animal under its labels
        assertTrue(shown(activity, "生肖："))
        val preview = activity.viewBinding.clContainer
        // The served values fill in after the labels appear, so the test waits up to eight seconds
        // for tvCaiShen to get text.
        Screens.idleUntil(8000) { activity.viewBinding.tvCaiShen.text.isNotEmpty() }
        // Exactly 1080 wide with a free height, so a nonzero measured height shows the preview has
        // laid-out content.
        preview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertTrue(preview.measuredHeight > 0)
        // The label and the value the preview shows must both sit among the preview's own texts.
        assertTrue(Screens.texts(preview).containsAll(listOf("財神 ", activity.viewBinding.tvCaiShen.text.toString())))
    }
}
