/*
 * Drives the wish screens of the qifutai module under Robolectric, each started from the Intent,
 * button or list row that leads to it, against a local MockWebServer that ApiClient is pointed at.
 * setUp starts the server, swaps in its base URL and saves two gods through GodDataManager, and
 * tearDown shuts the server and clears that static store, so every test begins with only those two
 * gods held. Replies are queued in the order the screens ask for them, or picked per request by a
 * Dispatcher, and idleFor waits for a running request count before pumping the main looper. Each
 * test then reads views, toasts, dialogs, the next started activity and GodDataManager to check
 * what was shown and kept.
 */
package mmc.fortunetelling.pray.qifutai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import mmc.fortunetelling.pray.qifutai.activity.BuddhaActivity;
import mmc.fortunetelling.pray.qifutai.activity.EditWishActivity;
import mmc.fortunetelling.pray.qifutai.activity.GodHeartsActivity;
import mmc.fortunetelling.pray.qifutai.activity.GodIntroduceActivity;
import mmc.fortunetelling.pray.qifutai.activity.GodListActivity;
import mmc.fortunetelling.pray.qifutai.activity.MakeWishActivity;
import mmc.fortunetelling.pray.qifutai.activity.MyWishActivity;
import mmc.fortunetelling.pray.qifutai.activity.QifuProgressActivity;
import mmc.fortunetelling.pray.qifutai.activity.WishCompletedActivity;
import mmc.fortunetelling.pray.qifutai.activity.WishProgressActivity;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.GodHelper;
import mmc.wish.main.WishViewModel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

/** The qifutai wish jobs, each reached as the app reaches it; replies come from this machine's pray service. */
@RunWith(RobolectricTestRunner.class)
public class WishJobsTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * JUnit makes a new test instance for every test method, so each test gets its own server with
     * an empty reply queue and a request count starting at zero.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("") ends with a slash; stripping it leaves the bare scheme, host and port as
        // the API base URL.
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
        // Caishen is the only type-1 god and Guanyin the only type-2 god, which is why
        // godListInvitesAGod sees exactly one row on the first tab; tests that enshrine god id 5
        // rely on Guanyin to supply the god's name.
        God dao = god(3, "Caishen", 1);
        God fo = god(5, "Guanyin", 2);
        GodDataManager.saveGods(Arrays.asList(dao, fo));
    }

    @After
    public void tearDown() throws Exception {
        // GodDataManager is static and outlives the test instance, so both the user records and
        // the gods are cleared, or records saved by one test would show up in the next.
        server.shutdown();
        GodDataManager.clear();
        GodDataManager.clearGods();
    }

    /**
     * Builds a God with only its id, name and type set; every other field keeps its default.
     */
    private static God god(int id, String name, int type) {
        God god = new God();
        god.setId(id);
        god.setName(name);
        god.setType(type);
        return god;
    }

    /**
     * Builds a user-god record from the given record id, god id and hearts, with the remaining
     * constructor arguments fixed, and saves it through GodDataManager. It returns the same object
     * it passed to saveUserGod, so callers can set further fields on it, such as is_init or
     * wishid.
     */
    private static UserGod enshrined(long id, int godId, int hearts) {
        UserGod userGod = new UserGod(id, godId, hearts, 0, 1, 1700000000L, 0,
                3, 5, 0, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, 0, -1, 0L, "", -1, 0L, -1, 0L);
        GodDataManager.saveUserGod(userGod);
        return userGod;
    }

    /** Runs the main looper until the pray service's replies have come back (the client answers on it). */
    private void idleFor(int requests) throws Exception {
        // The request count is cumulative over the whole test, so callers pass a running total:
        // the first screen waits for 1, the next screen for 2, and so on. The wait is bounded by
        // the 5000 passed to idleUntil.
        Screens.idleUntil(5000, () -> server.getRequestCount() >= requests);
        // After the requests arrive, twenty rounds of 60 ms of looper time plus a 10 ms real sleep
        // give the reply, which is handled off the main thread, time to be posted back to the main
        // looper and run there.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(10);
        }
    }

    /**
     * Pops the next Intent that the activity started and asserts that it targets the expected
     * class by name. It returns the Intent so the test can build the started activity from it, as
     * the app would.
     */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** My qifu (qifu tab, goUI(1)) lists the enshrined gods; a god opens its wish progress, grouped by day. */
    @Test
    public void myQifuListsGodsAndOpensTheirProgress() throws Exception {
        // Guanyin (god 5) is enshrined as record 11 with 15 hearts. The progress list and the wish
        // progress page below both read these values.
        enshrined(11, 5, 15);
        // The first reply answers the progress list's load with status 0. The list still shows one
        // row, the record kept on the device.
        server.enqueue(new MockResponse().setBody("{\"status\":0}"));
        // The second reply is for the wish progress page: two log entries 60 seconds apart. The
        // asserts below expect them merged into a single day row reading "incense\nfruit".
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"content\":{\"data\":{\"row\":0,\"log\":["
                + "{\"type\":1,\"content\":\"incense\",\"create_time\":1700000000},"
                + "{\"type\":2,\"content\":\"fruit\",\"create_time\":1700000060}]}}}"));

        // A bare FragmentActivity hosts the WishViewModel, so goUI(1) has an activity to start the
        // next screen from; the started Intent is then read off that host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WishViewModel viewModel = new WishViewModel();
        viewModel.setActivity(host);
        viewModel.goUI(1);
        QifuProgressActivity progress = Robolectric.buildActivity(QifuProgressActivity.class,
                next(host, QifuProgressActivity.class)).setup().get();
        // Waits for the list's request, the first one of this test.
        idleFor(1);
        ListView gods = progress.findViewById(R.id.qifu_progress_list);
        assertEquals(1, gods.getAdapter().getCount());
        android.view.View row = gods.getAdapter().getView(0, null, gods);
        assertEquals("Guanyin", ((TextView) row.findViewById(R.id.qifu_unfinished_item_name)).getText().toString());

        // Clicks position 0 with row id 11, the record id, which the list passes on to the wish
        // progress page.
        gods.performItemClick(row, 0, 11);
        WishProgressActivity wishProgress = Robolectric.buildActivity(WishProgressActivity.class,
                next(progress, WishProgressActivity.class)).setup().get();
        // Waits for a total of 2 requests: the list's and the wish progress page's.
        idleFor(2);
        assertEquals("Guanyin", ((TextView) wishProgress.findViewById(R.id.qifu_god_name)).getText().toString());
        // The hearts view shows the record's 15 hearts as plain text.
        assertEquals("15", ((TextView) wishProgress.findViewById(R.id.qifu_hearts)).getText().toString());
        // under its title, each number with its label
        java.util.List<String> shown = Screens.texts(wishProgress.getWindow().getDecorView());
        // The assertion message is the list of every text on the page, so a failure shows what was
        // on screen.
        assertTrue(shown.toString(), shown.contains(wishProgress.getString(R.string.qifu_praywish_title)) && shown.contains("誠心值"));
        ListView days = wishProgress.findViewById(R.id.qifu_wish_progress_list);
        // the header and one day holding both entries
        assertEquals(2, days.getAdapter().getCount());
        // Position 0 is the header, so position 1 is the first day row. Its content view joins
        // that day's entries in log order, separated by a newline.
        TextView content = days.getAdapter().getView(1, null, days).findViewById(R.id.qifu_progress_item_content);
        assertEquals("incense\nfruit", content.getText().toString());
    }

    /** The wish progress of a god no longer kept on this device opens, without the god's details. */
    @Test
    public void wishProgressOfAGodNoLongerKeptStillOpens() throws Exception {
        // Only the page's own request is answered, and refused. No record 11 is saved in this
        // test, so the page has no god to show.
        server.enqueue(new MockResponse().setBody("{\"status\":0}"));
        WishProgressActivity wishProgress = Robolectric.buildActivity(WishProgressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishProgressActivity.class).putExtra("usergodId", 11L)).setup().get();
        idleFor(1);
        // An empty name view shows that the page finished opening with no record behind its
        // usergodId.
        assertEquals("", ((TextView) wishProgress.findViewById(R.id.qifu_god_name)).getText().toString());
    }

    /** A god without a wish offers one (my qifu's wish button); the confirmed wish is kept and linked to the god. */
    @Test
    public void makingAWishKeepsItAndLinksTheGod() throws Exception {
        // is_init is set to 1 on the returned record. The last asserts expect it back at 0 once
        // the wish is kept.
        enshrined(11, 5, 15).setIs_init(1);
        // The list's load is refused, so the row comes from the record; the second reply answers
        // the wish request with wishid 42.
        server.enqueue(new MockResponse().setBody("{\"status\":0}"));
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"content\":{\"wishid\":42}}"));

        QifuProgressActivity progress = Robolectric.buildActivity(QifuProgressActivity.class).setup().get();
        idleFor(1);
        ListView gods = progress.findViewById(R.id.qifu_progress_list);
        // Clicks the wish button inside the first row, not the row itself; the row click opens
        // wish progress instead.
        gods.getAdapter().getView(0, null, gods).findViewById(R.id.qifu_unfinished_item_wish).performClick();
        Intent intent = next(progress, MakeWishActivity.class);
        // The MakeWishActivity Intent carries the record id 11 under "usergodId".
        assertEquals(11L, intent.getLongExtra("usergodId", 0));

        MakeWishActivity make = Robolectric.buildActivity(MakeWishActivity.class, intent).setup().get();
        // With both fields empty, the top bar's submit only shows the qifu_addwish_noempty toast;
        // no dialog opens and no request is sent.
        make.findViewById(R.id.vBaseTopFlEndOne).performClick();
        assertEquals(make.getString(R.string.qifu_addwish_noempty), ShadowToast.getTextOfLatestToast());

        ((EditText) make.findViewById(R.id.xuyuan_content_edittext)).setText(" health for mother ");
        ((EditText) make.findViewById(R.id.qifu_addwish_et)).setText("Health");
        // With both fields filled, the same submit opens a confirm dialog. The request goes out
        // only after its confirm button is pressed.
        make.findViewById(R.id.vBaseTopFlEndOne).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.xuyuan_confirm_button).performClick();
        // Waits for a total of 2 requests: the list's load and the wish sent on confirm.
        idleFor(2);

        // The kept wish is looked up by the user-god record id 11; its own id is the 42 from the
        // reply.
        Wish wish = GodDataManager.getWish(11);
        assertEquals(42L, wish.getId());
        // The text was typed as " health for mother " and is kept without its outer spaces.
        assertEquals("health for mother", wish.getContent());
        assertEquals(42, GodDataManager.getUserGod(11L).getWishid());
        assertEquals(0, GodDataManager.getUserGod(11L).getIs_init());
        // After a kept wish the make-wish page is finishing.
        assertTrue(make.isFinishing());
    }

    /** With no god enshrined, my qifu invites one: the god list's intro dialog adds it with the invite hearts. */
    @Test
    public void godListInvitesAGod() throws Exception {
        // The list's load is refused and nothing is enshrined, so the page offers its note button
        // for inviting a god. The second reply answers the invite with usergodid 77 and wishid 0.
        server.enqueue(new MockResponse().setBody("{\"status\":0}"));
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"content\":{\"wishid\":0,\"usergodid\":77}}"));

        QifuProgressActivity progress = Robolectric.buildActivity(QifuProgressActivity.class).setup().get();
        idleFor(1);
        progress.findViewById(R.id.qifu_shenming_notebtn).performClick();
        GodListActivity list = Robolectric.buildActivity(GodListActivity.class,
                next(progress, GodListActivity.class)).setup().get();
        // 100 ms of looper time lets the ViewPager create its tab fragments before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = list.findViewById(R.id.lingji_tab_common_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Fragment 0 is the tab holding Caishen, the only type-1 god of the two saved in setUp.
        Fragment daoTab = list.getSupportFragmentManager().getFragments().get(0);
        ListView daoGods = (ListView) daoTab.getView();
        assertEquals(1, daoGods.getAdapter().getCount());
        // The adapter's items are the gods' names as strings, not God objects.
        assertEquals("Caishen", daoGods.getAdapter().getItem(0));

        // No row view is needed for the click; position 0 is Caishen.
        daoGods.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.qifu_intro_add_tv).performClick();
        // Waits for a total of 2 requests: the list's load and the invite sent from the dialog.
        idleFor(2);
        UserGod added = GodDataManager.getUserGod(77L);
        // The new record is kept under the usergodid 77 from the reply and points at Caishen's god
        // id 3.
        assertEquals(3, added.getGodid());
        // The reply's wishid is 0 and the new record holds 10 hearts. In
        // godIntroductionInvitesTheGod the reply carries wishid 9 and the record holds 15.
        assertEquals(10, added.getHearts());
        // After the invite the god list sets result code 900 for the page that opened it.
        assertEquals(900, shadowOf(list).getResultCode());
    }

    /** The altar's "invite to home" opens the god's introduction; inviting with a wish adds both hearts and opens the altar. */
    @Test
    public void godIntroductionInvitesTheGod() throws Exception {
        // The introduction page makes one request, the invite, so one reply is queued.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"content\":{\"wishid\":9,\"usergodid\":78}}"));
        // The page later shows "Wealth", so it reads the same God object that getGod(3) returns
        // here.
        GodDataManager.getGod(3).setIntroduce("Wealth");

        // showGod starts from the application context, so the started Intent is read from the
        // application's shadow, not from an activity.
        GodHelper.showGod(RuntimeEnvironment.getApplication(), 3);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GodIntroduceActivity.class.getName(), intent.getComponent().getClassName());
        GodIntroduceActivity intro = Robolectric.buildActivity(GodIntroduceActivity.class, intent).setup().get();
        assertEquals("Caishen", ((TextView) intro.findViewById(R.id.qifu_intro_name_tv)).getText().toString());
        assertEquals("Wealth", ((TextView) intro.findViewById(R.id.qifu_intro_introduce_tv)).getText().toString());

        intro.findViewById(R.id.qifu_intro_add_tv).performClick();
        // Waits for the invite, the only request in this test.
        idleFor(1);
        UserGod added = GodDataManager.getUserGod(78L);
        assertEquals(9, added.getWishid());
        // With wishid 9 in the reply the record gets 15 hearts, compared with 10 when wishid is 0.
        assertEquals(15, added.getHearts());
        // After the invite the intro page opens the altar (BuddhaActivity) and finishes.
        next(intro, BuddhaActivity.class);
        assertTrue(intro.isFinishing());
    }

    /** A god's hearts page (by its record id) shows the task hearts and the god's hearts. */
    @Test
    public void godHeartsShowTasksAndState() {
        enshrined(11, 5, 15);
        // This page takes the record id under the key "id", not "usergodId" as the wish pages do.
        GodHeartsActivity hearts = Robolectric.buildActivity(GodHeartsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GodHeartsActivity.class).putExtra("id", 11L)).setup().get();
        // Idling the main looper lets the pager attach both tab fragments.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = hearts.findViewById(R.id.lingji_tab_common_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The tasks tab's view is a single TextView, and the task hearts appear in it as "+10".
        TextView tasks = (TextView) hearts.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(tasks.getText().toString().contains("+10"));
        TextView state = (TextView) hearts.getSupportFragmentManager().getFragments().get(1).getView();
        // The state tab shows the qifu_lotus_chengxianzhi label followed directly by the record's
        // 15 hearts.
        assertEquals(hearts.getString(R.string.qifu_lotus_chengxianzhi) + 15, state.getText().toString());
        // the tab labels read on the page's white
        com.flyco.tablayout.SlidingTabLayout tabs = hearts.findViewById(R.id.lingji_common_tablayout);
        // Each of the two tab titles must be drawn in some colour other than white.
        for (int i = 0; i < 2; i++) assertNotEquals(android.graphics.Color.WHITE, tabs.getTitleView(i).getCurrentTextColor());
    }

    /** My wishes of one god: kept wishes are listed; thanking for one asks a signed-out user to sign in. */
    @Test
    public void myWishesListKeptWishesAndAskForSignIn() throws Exception {
        // Record 11 and its wish 42 are both saved on the device. The open wishes' list shows this
        // kept wish when its own page is refused.
        enshrined(11, 5, 15);
        Wish wish = new Wish();
        wish.setId(42);
        wish.setUsergodid(11);
        wish.setUserName("Health");
        wish.setContent("health for mother");
        GodDataManager.saveWish(wish);
        // One fulfilled wish, id 40 for god 5, with 30 total days. Its complete_time is later than
        // its create_time.
        final String completedPage = "{\"status\":1,\"content\":{\"data\":[{\"id\":40,\"usergodid\":11,\"godid\":5,"
                + "\"content\":\"a good harvest\",\"total_days\":30,\"create_time\":1700000000,\"complete_time\":1702592000}],"
                + "\"pages\":1,\"total_pages\":1}}";
        // The dispatcher answers each request by what it asks for rather than by queue order.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The wish/info request comes from WishCompletedActivity. It gets the wish's
                // content, god id and total days.
                if (request.getPath().contains("wish/info")) {
                    return new MockResponse().setBody("{\"status\":1,\"content\":{\"data\":{\"id\":40,\"godid\":5,"
                            + "\"content\":\"a good harvest\",\"total_days\":30}}}");
                }
                // the fulfilled wishes (type 1); the open ones' page is refused, so the kept wishes stay
                boolean completed = request.getBody().readUtf8().contains("type=1");
                return new MockResponse().setBody(completed ? completedPage : "{\"status\":0}");
            }
        });

        MyWishActivity myWish = Robolectric.buildActivity(MyWishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWishActivity.class).putExtra("userGodId", 11L)).setup().get();
        // Looper time first lets the page's views and requests start; then the test waits for both
        // list requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleFor(2);
        ListView wishes = myWish.findViewById(R.id.qifu_mywish_list);
        // the kept wish and the load-more footer
        assertEquals(1, wishes.getAdapter().getCount() - wishes.getFooterViewsCount());
        assertEquals("Health", ((TextView) wishes.getAdapter().getView(0, null, wishes)
                .findViewById(R.id.qifu_mywish_item_name)).getText().toString());
        // Clicking the kept wish (row id 42) while no one is signed in only shows the
        // qifu_backwish_login toast.
        wishes.performItemClick(null, 0, 42);
        assertEquals(myWish.getString(R.string.qifu_backwish_login), ShadowToast.getTextOfLatestToast());

        // The fulfilled wishes appear in the qifu_progress_list view, filled from completedPage's
        // single entry.
        ListView completed = myWish.findViewById(R.id.qifu_progress_list);
        assertEquals(1, completed.getAdapter().getCount());
        // The click is on the row's content view, and that opens WishCompletedActivity.
        completed.getAdapter().getView(0, null, completed).findViewById(R.id.qifu_wishcompleted_item_content).performClick();
        Intent intent = next(myWish, WishCompletedActivity.class);
        // The fulfilled wish's id 40 is passed as an int extra "wishId".
        assertEquals(40, intent.getIntExtra("wishId", 0));
        // the fulfilled wish's page reads the wish and names its god
        WishCompletedActivity done = Robolectric.buildActivity(WishCompletedActivity.class, intent).setup().get();
        // The target is two requests more than the count so far, since earlier requests from this
        // test are already counted.
        idleFor(server.getRequestCount() + 2);
        assertEquals("a good harvest", ((TextView) done.findViewById(R.id.qifu_wish_content)).getText().toString());
        // qifu_wish_text13 is formatted with the god's name and the wish's total days. Guanyin
        // comes from the god id 5 in the wish/info reply, matched against the gods saved in setUp.
        assertEquals(done.getString(R.string.qifu_wish_text13, "Guanyin", 30),
                ((TextView) done.findViewById(R.id.qifu_wish_godTv)).getText().toString());
    }
    /** My wishes of an enshrined god whose god record is not held here: the fulfilled wishes' list is still set up. */
    @Test
    public void myWishesOfAGodNotHeldStillListFulfilledWishes() {
        // Record 12 points at god 99, which setUp does not save. No replies are queued in this
        // test.
        enshrined(12, 99, 0);
        MyWishActivity myWish = Robolectric.buildActivity(MyWishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWishActivity.class).putExtra("userGodId", 12L)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The only check is that the fulfilled list's adapter was set despite the missing god.
        assertTrue(((ListView) myWish.findViewById(R.id.qifu_progress_list)).getAdapter() != null);
    }

    /** Editing a kept wish (by its Intent; nothing in the app opens it): unchanged text is refused, new text is sent and kept. */
    @Test
    public void editingAWishKeepsTheNewText() throws Exception {
        // Record 11 is linked to wish 42, the wish this page edits.
        enshrined(11, 5, 15).setWishid(42);
        Wish wish = new Wish();
        wish.setId(42);
        wish.setUsergodid(11);
        wish.setContent("health for mother");
        GodDataManager.saveWish(wish);
        // The edit reply carries a new wish id, 43, which replaces 42 on the record.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"content\":{\"wishid\":43}}"));

        EditWishActivity edit = Robolectric.buildActivity(EditWishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditWishActivity.class)
                        .putExtra("godId", 5).putExtra("usergodId", 11L).putExtra("wishId", 42)).setup().get();
        EditText content = edit.findViewById(R.id.xuyuan_content_edittext);
        // The content field is filled from the kept wish 42 when the page opens.
        assertEquals("health for mother", content.getText().toString());
        // The submit view is found by its qifu_xuyuan_text10 text.
        android.view.View submit = findByText(edit.getWindow().getDecorView(), edit.getString(R.string.qifu_xuyuan_text10));
        submit.performClick();
        // Submitting unchanged text only shows the qifu_xuyuan_tip5 toast and sends nothing.
        assertEquals(edit.getString(R.string.qifu_xuyuan_tip5), ShadowToast.getTextOfLatestToast());

        content.setText("health for father");
        submit.performClick();
        // New text opens the confirm dialog, and its confirm button sends the edit.
        ShadowDialog.getLatestDialog().findViewById(R.id.xuyuan_confirm_button).performClick();
        idleFor(1);
        // On success the page sets SUCCESS_CODE and returns the new wish id 43 in its result
        // Intent.
        assertEquals(EditWishActivity.SUCCESS_CODE, shadowOf(edit).getResultCode());
        assertEquals(43, shadowOf(edit).getResultIntent().getIntExtra("wishId", 0));
        // The record's wish id and the wish kept under record 11 are both updated to match the
        // reply.
        assertEquals(43, GodDataManager.getUserGod(11L).getWishid());
        assertEquals("health for father", GodDataManager.getWish(11).getContent());
    }

    /** Editing the wish of an enshrined god whose god record is not held here: the new text is still sent. */
    @Test
    public void editingAWishOfAGodNotHeldStillSendsIt() throws Exception {
        // God 99 is not held, and the Intent has no wishId extra, so the page opens with no kept
        // wish.
        enshrined(12, 99, 0);
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"content\":{\"wishid\":44}}"));
        EditWishActivity edit = Robolectric.buildActivity(EditWishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditWishActivity.class)
                        .putExtra("godId", 99).putExtra("usergodId", 12L)).setup().get();
        ((EditText) edit.findViewById(R.id.xuyuan_content_edittext)).setText("a safe journey");
        findByText(edit.getWindow().getDecorView(), edit.getString(R.string.qifu_xuyuan_text10)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xuyuan_confirm_button).performClick();
        idleFor(1);
        // The edit was still sent and answered, and the page set SUCCESS_CODE.
        assertEquals(EditWishActivity.SUCCESS_CODE, shadowOf(edit).getResultCode());
    }

    /**
     * Walks the view tree depth-first, checking each view before its children, and returns the
     * first TextView whose text equals the given string. That includes buttons, since Button
     * extends TextView. It returns null when nothing matches. contentEquals compares against any
     * CharSequence, so styled text matches as well.
     */
    private static android.view.View findByText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
