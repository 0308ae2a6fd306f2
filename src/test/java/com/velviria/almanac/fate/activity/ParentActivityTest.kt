/*
 * Opens the parents and children page with the route provider's openUrl and the module key,
 * launches the Activity that call started, then checks the fumuzinv request's query and the two
 * rows its list draws.
 */
package com.velviria.almanac.fate.activity

import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.main.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator

/** The parents / children page opened by the module key BaZiParent asks the profile's reading and lists it. */
@RunWith(RobolectricTestRunner::class)
class ParentActivityTest {
    @get:Rule
    val server = FateServer()

    @Test
    fun parentKeyAsksTheProfilesReading() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().getRouteProvider().openUrl(app, "BaZiParent")
        // openUrl only starts the Activity: nextStartedActivity takes that Intent from the
        // Robolectric shadow, and the rule's launch brings it up.
        val screen = server.launch(shadowOf(app).nextStartedActivity)
        val url = server.request("/algorithm/v2/bzdjp/fumuzinv")
        // The birthday is sent as twelve digits, year through minutes, as in 199005120830, and the
        // username is the profile's name, which the first row also shows.
        assertEquals("199005120830", url.queryParameter("birthday"))
        assertEquals("李明", url.queryParameter("username"))
        // the reading is not bought: the profile, then the lock that offers it
        val list = screen.findViewById<RecyclerView>(R.id.vRvContent)
        // The list fills only after the reading is handled, so the test waits for exactly two
        // rows, and layOut gives the holders a size so findViewHolderForAdapterPosition can return
        // them.
        server.waitFor { list.adapter?.itemCount == 2 }
        FateServer.layOut(list)
        // Both rows' texts are flattened into one list, so the check does not depend on which row
        // holds which text.
        val shown = (0 until 2).flatMap { Screens.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertTrue(shown.toString(), shown.containsAll(listOf("李明", app.getString(R.string.fate_buy_tips), app.getString(R.string.fate_open))))
    }
}
