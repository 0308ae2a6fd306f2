/*
 * Robolectric test that points ApiClient at a local MockWebServer and follows a yearly pay item
 * from its name to the reading screen it starts. The base URL is swapped in setUp and put back in
 * tearDown. Executing the item only records the started intent, so the test builds
 * ElrevanAnalysisYearActivity from that intent itself. It then reads requests off the server until
 * the chart request appears, and waits until the screen lists the answered lines.
 */
package app.contact

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity
import com.velviria.almanac.base.api.ApiClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.velviria.almanac.main.Screens
import org.junit.Rule

/**
 * A bought yearly fortune (pay code "2024") opens the year's reading (liunian) for the cached
 * contact: the chart service is asked for that year and the scored aspects and lucky items it
 * answers are listed.
 */
@RunWith(RobolectricTestRunner::class)
class PayItemProviderTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    /**
     * Read when the test class is built, before setUp replaces it, so tearDown can restore the
     * original base URL for later tests.
     */
    private val apiUrl = ApiClient.apiUrl

    @Before
    fun setUp() {
        server.start()
        // server.url("") ends in '/', which is trimmed off before it becomes the base URL.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
        ApiClient.apiUrl = apiUrl
    }

    @Test
    fun aYearCodeOpensThatYearsReading() {
        // The seft_info entry has a score of 80 and is expected as "事业  80%  顺遂". The lucky_info
        // entry has no score and is expected as "幸运色  红".
        server.enqueue(MockResponse().setBody("{\"data\":{\"liuNianYunCheng\":{" +
                "\"seft_info\":[{\"titleText\":\"事业\",\"luckyValue\":80,\"luckyText\":\"顺遂\"}]," +
                "\"lucky_info\":[{\"titleText\":\"幸运色\",\"luckyText\":\"红\"}]}}}"))
        val records = Robolectric.buildActivity(Activity::class.java).setup().get()

        val item = PayItemProvider(records).getPayItem("2024")
        assertEquals(records.getString(R.string.elrevan_plug_pay_liunian_shop, "2024"), item.name)
        item.execute()
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and built by hand below.
        val intent = shadowOf(records).nextStartedActivity
        assertEquals(ElrevanAnalysisYearActivity::class.java.name, intent.component!!.className)

        val reading = Robolectric.buildActivity(ElrevanAnalysisYearActivity::class.java, intent).setup().get()
        var path = ""
        // Skips requests to other paths. If a wait of five seconds yields nothing, the loop breaks
        // with the last path seen, and the assertion message reports that path.
        while (!path.startsWith("/ziwei/mingpan")) path = server.takeRequest(5, TimeUnit.SECONDS)?.path ?: break
        // The year code 2024 is sent as survey_at=20240101, the first day of that year.
        assertTrue(path, path.contains("module=liuNianYunCheng") && path.contains("survey_at=20240101"))

        val content = reading.findViewById<ViewGroup>(android.R.id.content)
        Screens.idleUntil(5000) { Screens.texts(content).contains("幸运色  红") }
        assertTrue(Screens.texts(content).toString(), Screens.texts(content).containsAll(listOf("事业  80%  顺遂", "幸运色  红")))
    }
}
