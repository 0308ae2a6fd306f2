/*
 * Checks BuddhaPropLoader against a local MockWebServer that ApiClient is pointed at for each
 * test. The loader is built with an offering type and invoked as a suspend call inside
 * runBlocking. The asserts check the success flag and the parsed list, and the first test also
 * checks the path and form body of the one recorded request.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.api.ApiClient
import kotlinx.coroutines.runBlocking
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

/**
 * The Buddha page's offering list of one type comes from this machine's pray service: the type is
 * posted, the listed offerings come back; a failed reply comes back as an unsuccessful result.
 */
@RunWith(RobolectricTestRunner::class)
class BuddhaPropLoaderTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun postsTheTypeAndReadsTheOfferings() = runBlocking {
        // This reply has no status field, only the list. Its type is a string "3" while score is a
        // number, and both are read as given.
        server.enqueue(MockResponse().setBody("""{"list":[{"id":7,"name":"檀香","type":"3","score":10,"status":1}]}"""))

        val result = BuddhaPropLoader(3)()

        assertTrue(result.isSuccess)
        assertEquals("檀香", result.bean?.list?.single()?.name)
        assertEquals(10, result.bean?.list?.single()?.score)
        val request = server.takeRequest()
        assertTrue(request.path!!.endsWith("/gongping/list"))
        // The type passed to the loader, 3, is sent in the form body as type=3.
        assertTrue(request.body.readUtf8().contains("type=3"))
    }

    @Test
    fun aServerErrorIsAnUnsuccessfulResult() = runBlocking {
        // An HTTP 500 gives an unsuccessful result with a null bean, even though the body is valid
        // JSON.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"msg":"busy"}"""))

        val result = BuddhaPropLoader(9)()

        assertFalse(result.isSuccess)
        assertEquals(null, result.bean)
    }
}
