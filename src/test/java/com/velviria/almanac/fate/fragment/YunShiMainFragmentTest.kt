/*
 * Drives the bazi fortune tab end to end through the FateServer rule: the rule answers
 * /record/list with one record, the router queues the home screen, and the test reads both the
 * requests the page sent and the views it built. The first test checks the day request, the period
 * tabs, the person row and the eight analysis cells. The second adds a record through
 * ArchivesPickerVm and waits for the person row to take the new list.
 */
package com.velviria.almanac.fate.fragment

import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BzPaiPanMainActivity
import com.velviria.almanac.feature.archives.vm.ArchivesPickerVm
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
import java.util.Calendar

/**
 * The home screen's yunshi tab: the bazi fortune page asks the day's fortune for the profile in use,
 * and its grid of analyses opens each one on the chart screen's explain tab.
 */
@RunWith(RobolectricTestRunner::class)
class YunShiMainFragmentTest {
    @get:Rule
    val server = FateServer()

    @Test
    fun yunshiTabAsksTheProfilesDayAndOpensEachAnalysis() {
        // The record list answer is set before launch so the page's first fetch of records finds
        // it. The birthday is in the compact yyyyMMddHHmmss form.
        server.answerRaw("/record/list", """{"code":200,"data":{"list":[{"id":"r1","name":"李明","male":true,"solar":true,"birthday":"19900512083000"}]}}""")
        val app = RuntimeEnvironment.getApplication()
        // openYunshiService only queues the start of the home screen on the application, and
        // server.launch then turns that queued intent into a running activity.
        ModuleRouter.openYunshiService(app)
        val home = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        val tab = FateServer.fragments(home, YunShiMainFragment::class.java).single()
        // The bazi page is a child of the tab fragment, so it is found through the tab's child
        // fragment manager, and single() fails if there is none or more than one.
        val page = tab.childFragmentManager.fragments.filterIsInstance<BaziYunShiFragment>().single()

        val day = server.request("/algorithm/v1/newyunshi")
        assertEquals("李明", day.queryParameter("name"))
        // gender is sent as "1" for the record's male = true.
        assertEquals("1", day.queryParameter("gender"))
        // The birthday 19900512083000 splits into 1990, 05, 12, 08, 30 and 00, which gives
        // "1990-05-12 08:30:00".
        assertEquals("1990-05-12 08:30:00", day.queryParameter("birthday"))

        val tabs = page.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // The tabs are read by index, so a missing tab fails on the !! instead of being skipped.
        assertEquals(listOf("今日", "本週", "本月", "今年"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val limit = page.requireView().findViewById<TextView>(R.id.tvLimit)
        // The limit note may be hidden, but when it is shown it must carry the unlock text.
        assertTrue(!limit.isShown || limit.text.toString() == app.getString(R.string.fate_user_unlock))

        // the people to choose from: the example, the user's records (the one in use with its birthday), then "add"
        val people = page.requireView().findViewById<RecyclerView>(R.id.rvUser)
        // rows lays the list out again on each call and reads the first three holders, so it can
        // be polled while the adapter is still changing.
        val rows = { (0 until 3).flatMap { Screens.texts(FateServer.layOut(people).findViewHolderForAdapterPosition(it)!!.itemView) } }
        // the row in use is marked once the records are in
        server.waitFor { people.adapter?.itemCount == 3 && rows().contains("1990年05月12日08時") }
        // The rows are read once more after the wait so the assertion sees the settled list.
        val shown = rows()
        assertTrue(shown.toString(), shown.containsAll(listOf("示例用戶", "李明", "1990年05月12日08時")))

        val grid = page.requireView().findViewById<RecyclerView>(R.id.rvFunction)
        FateServer.layOut(grid)
        // Each adapter position is the TYPE the chart screen should start with, so the loop checks
        // all eight positions.
        assertEquals(8, grid.adapter!!.itemCount)
        for (type in 0 until 8) {
            grid.findViewHolderForAdapterPosition(type)!!.itemView.performClick()
            // nextStartedActivity removes the intent it returns, so each click's intent is read
            // before the next click.
            val chart = shadowOf(home).nextStartedActivity
            assertEquals(BzPaiPanMainActivity::class.java.name, chart.component!!.className)
            // INDEX is 1 for every cell and only TYPE differs. For example, the cell at position 3
            // starts with TYPE 3.
            assertEquals(1, chart.getIntExtra("INDEX", -1))
            assertEquals(type, chart.getIntExtra("TYPE", -1))
        }
        // The clicks only queue the chart screen as intents, so the page itself stays resumed.
        assertTrue(page.isResumed)
    }

    @Test
    fun personRowFollowsAPersonAddedInThePicker() {
        // The record is kept in a variable so the second list answer can return it after the added
        // one.
        val record = """{"id":"r1","name":"李明","male":true,"solar":true,"birthday":"19900512083000"}"""
        server.answerRaw("/record/list", """{"code":200,"data":{"list":[$record]}}""")
        val app = RuntimeEnvironment.getApplication()
        ModuleRouter.openYunshiService(app)
        val home = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        val page = FateServer.fragments(home, BaziYunShiFragment::class.java).single()
        val people = page.requireView().findViewById<RecyclerView>(R.id.rvUser)
        // At first there are three rows: the example, the one record and the add row.
        server.waitFor { people.adapter?.itemCount == 3 }

        // the picker adds 張三 (as its add page does), and the row takes the records again
        val added = """{"id":"r2","name":"張三","male":true,"solar":true,"birthday":"19900512083000"}"""
        // Both answers are set before the add. Adding posts to /record/add, and the refetch then
        // gets two records with the new one first.
        server.answerRaw("/record/add", """{"code":200,"data":$added}""")
        server.answerRaw("/record/list", """{"code":200,"data":{"list":[$added,$record]}}""")
        // Calendar months are zero-based, so set(1990, 4, 12, 8, 30) is 12 May 1990 at 08:30. The
        // empty callback leaves the test to watch the page instead of the picker.
        ArchivesPickerVm().apply { calendar = Calendar.getInstance().apply { set(1990, 4, 12, 8, 30) } }.addRecord("張三", "1") {}
        // One more record makes four rows, and the test makes no call on the page to get them.
        server.waitFor { people.adapter?.itemCount == 4 }
        val shown = (0 until 4).flatMap { Screens.texts(FateServer.layOut(people).findViewHolderForAdapterPosition(it)!!.itemView) }
        assertTrue(shown.toString(), shown.containsAll(listOf("示例用戶", "張三", "李明")))
    }
}
