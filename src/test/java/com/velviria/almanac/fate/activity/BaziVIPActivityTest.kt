package com.velviria.almanac.fate.activity

import android.view.View
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.main.Screens
import module.router.ModuleRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The bazi VIP page opened by its module key: it asks its page blocks (ad page 393) and the store's
 * products; the billing stand-in has none, so no purchase bar is offered.
 */
@RunWith(RobolectricTestRunner::class)
class BaziVIPActivityTest {
    @get:Rule
    val server = FateServer()

    @Test
    fun vipKeyOpensThePageWithoutAPurchaseBar() {
        val app = RuntimeEnvironment.getApplication()
        ModuleRouter.routeModule(app, Module.BaZiVip.moduleName, null, false) {}
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val screen = server.launch(shadowOf(app).nextStartedActivity)
        assertEquals(BaziVIPActivity::class.java, screen.javaClass)
        assertEquals("393", server.request("/cesuan-ad/ad").queryParameter("page_id"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llBottom).visibility)
        // Google Play can't be reached: the page says so under its title and offers a retry
        val shown = { Screens.texts(screen.window.decorView) }
        server.waitFor { shown().contains(app.getString(R.string.base_status_error)) }
        assertTrue(shown().toString(), shown().containsAll(listOf("八字精算", app.getString(R.string.base_status_error))))
    }
}
