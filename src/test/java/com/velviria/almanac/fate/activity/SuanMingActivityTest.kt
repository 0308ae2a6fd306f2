/*
 * Starts SuanMingActivity directly with Robolectric, serves its block list from a MockWebServer,
 * and checks that ToolFragment picks each block's view binder from its extend JSON. setUp queues
 * one response and points the shared ApiClient.apiUrl at the server, and tearDown shuts the server
 * and restores the saved URL.
 */
package com.velviria.almanac.fate.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateBinderCardsBinding
import com.velviria.almanac.fate.fragment.ToolFragment
import com.velviria.almanac.main.Screens
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.Rule

/**
 * The suanming page (nothing in the program names it: started by its Intent): the tool fragment
 * draws the page's blocks, four-column cards ("customize_layout" cards_columns4) with the menu binder.
 */
@RunWith(RobolectricTestRunner::class)
class SuanMingActivityTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    /**
     * The URL is saved before setUp overwrites the shared ApiClient.apiUrl, so tearDown can put it
     * back for later tests.
     */
    private val apiUrl = ApiClient.apiUrl

    @Before
    fun setUp() {
        // Only one response is queued, so the page gets one answer. The first block's extend is
        // JSON inside a JSON string, hence the escaped quotes, and the second block has no extend
        // at all.
        server.enqueue(MockResponse().setBody("""{"data":[
            {"id":"1","layoutType":7,"title":"测算","extend":"{\"customize_layout\":\"cards_columns4\"}","adList":[{"id":"2","title":"八字"}]},
            {"id":"3","layoutType":7,"adList":[{"id":"4","title":"合婚"}]}]}"""))
        server.start()
        // trimEnd('/') strips the trailing slash from the server's root URL before it becomes the
        // base of every request.
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
        ApiClient.apiUrl = apiUrl
    }

    @Test
    fun toolPageDrawsFourColumnCardsWithTheMenuBinder() {
        val screen = Robolectric.buildActivity(SuanMingActivity::class.java).setup().get()
        assertTrue(screen.supportFragmentManager.fragments.any { it is ToolFragment })
        val list = screen.findViewById<RecyclerView>(R.id.rvContent)
        // The test idles for at most 5000 ms until both blocks are listed, so takeRequest then
        // returns an already recorded request instead of blocking.
        Screens.idleUntil(5000) { list.adapter?.itemCount == 2 }
        assertEquals("/cesuan-ad/ad", server.takeRequest().requestUrl.encodedPath())
        // A RecyclerView creates holders only during layout, so it is measured and laid out at a
        // fixed 1080 by 1920 before the holders are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val menu = list.findViewHolderForAdapterPosition(0)
        assertTrue(menu is RecyclerHolder && menu.binding is FateBinderCardsBinding)
        // a block without a customize_layout gets the default binder
        assertTrue(list.findViewHolderForAdapterPosition(1) is AdBlockViewBinder.Holder)
    }
}
