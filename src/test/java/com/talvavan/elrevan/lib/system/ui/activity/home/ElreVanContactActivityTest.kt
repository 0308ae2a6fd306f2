/*
 * Covers the contact list, the add screens and chart opening, each reached through
 * ElrevanRouter.routeModule. The first test uses a MockWebServer whose dispatcher answers only
 * /elrevan/contacts paths: a GET returns two fixed contacts, while a POST records its body in
 * posts and returns a created contact c3. The later tests instead point ApiClient.apiUrl at a
 * Backend and stop it in a finally block. open routes a module key from a plain host and builds
 * the started activity from the intent recorded there. tearDown empties the contact store and
 * ContactCache so saved contacts don't carry over between tests.
 */
package com.talvavan.elrevan.lib.system.ui.activity.home

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import backend.Backend
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanNewContactAddActivity
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactAddFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import com.velviria.almanac.base.api.ApiClient
import elrevan.nav.ElrevanRouter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import com.velviria.almanac.main.Screens
import org.junit.Rule

/**
 * The contacts as ElrevanRouter opens them: the list loads the server's contacts into the contact
 * store, a tapped contact becomes the current one; the add screen saves a new contact on the server
 * and in the store.
 */
@RunWith(RobolectricTestRunner::class)
class ElreVanContactActivityTest {
    @get:Rule
    val screensClosed = Screens.Closed()

    private val server = MockWebServer()
    /**
     * Written on the server's dispatcher thread, hence the synchronized add.
     */
    private val posts = mutableListOf<String>()

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Any other path gets a 404, so only contact calls succeed.
                if (!request.path!!.startsWith("/elrevan/contacts")) return MockResponse().setResponseCode(404)
                if (request.method == "POST") {
                    synchronized(posts) { posts.add(request.body.readUtf8()) }
                    // Every POST gets the same contact c3, named 王五, whatever the body says.
                    return MockResponse().setBody("""{"id":"c3","name":"王五","gender":0,"birthday":"20000102030000","calendar_type":"solar"}""")
                }
                // Any other method on the contacts path returns c1 then c2. The list and store
                // assertions rely on that order.
                return MockResponse().setBody("""{"contacts":[""" +
                    """{"id":"c1","name":"张三","gender":1,"birthday":"19900101120000","calendar_type":"solar"},""" +
                    """{"id":"c2","name":"李四","gender":0,"birthday":"19851212080000","calendar_type":"solar"}]}""")
            }
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
        ElrevanContactManager.instance.clearAllContacts()
        ContactCache.getInstance().setContact(null)
    }

    private fun waitFor(check: () -> Boolean) = Screens.idleUntil(5000) { check() }

    private fun <T : Activity> open(module: String, type: Class<T>): T {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElrevanRouter.routeModule(from, module, false)
        return Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun listStoresTheServersContactsAndTheAddScreenSavesANewOne() {
        val contacts = open("contact_list", ElreVanContactActivity::class.java)
        // The activity holds exactly one fragment, the list, and its recyclerView is what the
        // adapter fills.
        val list = (contacts.supportFragmentManager.fragments.single() as ElreVanContactListFragment).listView!!.recyclerView
        // Waits until both server contacts are in the adapter before the store is checked.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("张三", "李四"), ElrevanContactManager.instance.loadAllContacts().map { it.name })
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null. 4000 px of height fits both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The stored birthday 19851212080000 is shown down to the hour only: 1985年12月12日 08时.
        assertEquals("1985年12月12日 08时", row.findViewById<TextView>(R.id.tv_birthday_solar).text.toString())
        // Tapping a row makes that contact current and finishes the list screen.
        row.performClick()
        assertEquals("c2", ContactCache.getInstance().getContactId())
        assertEquals("李四", ContactCache.getInstance().getContact().name)
        assertTrue(contacts.isFinishing)

        val add = open("add_person", ElrevanContactAddActivity::class.java)
        add.findViewById<EditText>(R.id.ContactAdd_etName).setText("王五")
        add.findViewById<RadioButton>(R.id.ContactAdd_rbFemale).isChecked = true
        add.findViewById<View>(R.id.ContactAdd_btnSave).performClick()
        // The save posts to the server, so the test waits for the screen to finish before counting
        // posts.
        waitFor { add.isFinishing }
        assertEquals(1, posts.size)
        // RESULT_FIRST_USER is the result code the add screen sets after a save. A later test
        // feeds that code back to the list.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(add).resultCode)
        // The current contact takes the id from the server's reply, c3.
        assertEquals("c3", ContactCache.getInstance().getContactId())
        // The new contact is stored after the two loaded ones.
        assertEquals(listOf("张三", "李四", "王五"), ElrevanContactManager.instance.loadAllContacts().map { it.name })

        // the new add screen holds the same form; back closes it
        val addNew = open("add_person_new", ElreVanNewContactAddActivity::class.java)
        assertTrue(addNew.supportFragmentManager.fragments.any { it is ElreVanContactAddFragment })
        // Back is delivered straight to onKeyDown.
        addNew.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(addNew.isFinishing)
    }

    @Test
    fun contactsAddedFromTheListShowInItOnReturn() {
        // try/finally stops the Backend even when an assertion fails.
        val backend = Backend.start(0)
        ApiClient.apiUrl = backend.url()
        try {
            val contacts = open("contact_list", ElreVanContactActivity::class.java)
            val shown = (contacts.supportFragmentManager.fragments.single() as ElreVanContactListFragment).listView!!
            val list = shown.recyclerView
            // before is taken after the first load has finished, so it counts whatever the Backend
            // already lists.
            waitFor { !shown.isRefreshing }
            val before = list.adapter?.itemCount ?: 0
            for ((count, name) in listOf(1 to "張三", 2 to "李四")) {
                // The add card starts the add screen for a result, and that exact intent is used
                // to build it.
                contacts.findViewById<View>(R.id.ContactList_cvAddPerson).performClick()
                val asked = shadowOf(contacts).nextStartedActivityForResult.intent
                val add = Robolectric.buildActivity(ElrevanContactAddActivity::class.java, asked).setup().get()
                add.findViewById<EditText>(R.id.ContactAdd_etName).setText(name)
                add.findViewById<View>(R.id.ContactAdd_btnSave).performClick()
                waitFor { add.isFinishing }
                // Feeding the add screen's result code back to the list simulates returning to it.
                // The list must then grow by one per contact: before+1, then before+2.
                shadowOf(contacts).receiveResult(asked, shadowOf(add).resultCode, null)
                waitFor { list.adapter?.itemCount == before + count }
                assertEquals(before + count, list.adapter?.itemCount)
            }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun twoContactsSavedOnTheServerAreListedAndEachOpensItsChart() {
        val backend = Backend.start(0)
        ApiClient.apiUrl = backend.url()
        try {
            // Saves two contacts through the add screen, one with each gender radio button.
            for ((name, male) in listOf("陳一" to true, "林二" to false)) {
                val add = open("add_person", ElrevanContactAddActivity::class.java)
                add.findViewById<EditText>(R.id.ContactAdd_etName).setText(name)
                add.findViewById<RadioButton>(if (male) R.id.ContactAdd_rbMale else R.id.ContactAdd_rbFemale).isChecked = true
                add.findViewById<View>(R.id.ContactAdd_btnSave).performClick()
                waitFor { add.isFinishing }
            }
            // The list opens only after both saves and must show exactly those two contacts.
            val contacts = open("contact_list", ElreVanContactActivity::class.java)
            val list = (contacts.supportFragmentManager.fragments.single() as ElreVanContactListFragment).listView!!.recyclerView
            waitFor { (list.adapter?.itemCount ?: 0) == 2 }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            for ((position, name) in listOf(0 to "陳一", 1 to "林二")) {
                val row = list.findViewHolderForAdapterPosition(position)!!.itemView
                assertEquals(name, row.findViewById<TextView>(R.id.tv_nickname).text.toString())
                // Tapping a row makes that row's contact current, so the chart opened next is
                // drawn for that contact.
                row.performClick()
                // the chosen contact's chart, from the chart server
                val chart = open("mingpan_main", ElrevanMingPanActivity::class.java)
                val view = chart.findViewById<MingPanView>(R.id.mingpan_view)
                waitFor { view.mingAdapter != null }
                // Twelve distinct palace names, with 命宮 among them, show that a full chart came
                // back for each contact.
                assertEquals(12, (0 until 12).map { view.mingAdapter.getGong(it).name }.toSet().size)
                assertTrue((0 until 12).any { view.mingAdapter.getGong(it).name == "命宮" })
            }
        } finally {
            backend.stop()
        }
    }
}
