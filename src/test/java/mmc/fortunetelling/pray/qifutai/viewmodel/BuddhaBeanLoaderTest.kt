/*
 * Checks BuddhaBeanLoader and BuddhaDataManage.loadUserPropData against a local MockWebServer that
 * ApiClient is pointed at. The god store is cleared before and after each test. load() runs the
 * loader in a coroutine, keeps the main looper moving until it completes, then returns its result.
 * The asserts read the result's isSuccess, bean and msg, the god kept in GodDataManager and the
 * request path.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.api.ApiClient
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import mmc.fortunetelling.pray.qifutai.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.LoadUserPropDataCallback
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.velviria.almanac.main.Screens

/**
 * The Buddha page's gods come from this machine's pray service when none are held yet, and are
 * kept for the altars; a refused reply is an unsuccessful result. A signed-out load forgets the
 * offerings a signed-in user held.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class BuddhaBeanLoaderTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Strips the trailing slash from server.url(""), leaving the bare base URL.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        // With no gods held, the loader has to ask the server; a held god list would make
        // loadsAndKeepsTheGods send no request.
        GodDataManager.clearGods()
    }

    @After
    fun tearDown() {
        server.shutdown()
        GodDataManager.clearGods()
        GodDataManager.clear()
    }

    /**
     * Dispatchers.Unconfined starts the loader on the test thread at once. idleUntil keeps going,
     * bounded by 5000, until the deferred completes, so the runBlocking await only picks up the
     * finished result.
     */
    private fun load() = GlobalScope.async(Dispatchers.Unconfined) { BuddhaBeanLoader(BuddhaVM())() }.let { deferred ->
        Screens.idleUntil(5000) { deferred.isCompleted }
        runBlocking { deferred.await() }
    }

    @Test
    fun loadsAndKeepsTheGods() {
        server.enqueue(MockResponse().setBody("""{"status":1,"content":{"data":[{"id":15,"name":"观音菩萨","type":2}]}}"""))

        val result = load()

        assertTrue(result.isSuccess)
        assertEquals("观音菩萨", result.bean?.single()?.name)
        assertEquals("观音菩萨", GodDataManager.getGod(15)?.name)
        // takeRequest returns the first recorded request: the god list, posted to a path ending in
        // /pray/god/list.
        assertTrue(server.takeRequest().path!!.endsWith("/pray/god/list"))
    }

    @Test
    fun aRefusedReplyIsUnsuccessful() {
        server.enqueue(MockResponse().setBody("""{"status":0,"content":"no gods"}"""))

        val result = load()

        assertFalse(result.isSuccess)
        // A status of 0 is a refusal, and its string content becomes the result's msg.
        assertEquals("no gods", result.msg)
    }

    @Test
    fun aSignedOutLoadLeavesNoHeldOfferingsForTheNextLoad() {
        // offerings a signed-in user's load kept; nobody is signed in now
        GodDataManager.saveUserGongPings(listOf(UserGongPing().apply { offerid = 3; nums = 2 }))
        // Turns the callback into a suspending call: LoadUserPropDataCallback is given the
        // continuation, and runBlocking waits until it resumes. The null first argument is the
        // signed-out case.
        fun held(localFirst: Boolean, refresh: Boolean) = runBlocking {
            suspendCancellableCoroutine { c -> BuddhaDataManage.loadUserPropData(null, localFirst, refresh, LoadUserPropDataCallback(c)) }
        }.bean

        // Whichever flags are used, the signed-out load yields an empty list, not the offering
        // saved above.
        assertEquals(0, held(false, true)?.size)
        assertEquals(0, held(true, false)?.size)
    }
}
