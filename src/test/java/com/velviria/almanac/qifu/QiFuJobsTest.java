/*
 * Drives the qifu altar screens from WishViewModel.goUI(6) through the hub and the screens it
 * starts, against a local MockWebServer. setUp points ApiClient at that server and resets the
 * current record, and tearDown shuts the server down and restores the URL and record. Before
 * opening any screen, each test puts replies into a map keyed by "METHOD /path". The dispatcher
 * answers from that map and appends every request to received, which got() and sent() search by
 * prefix. launchNext() checks which activity was started next and launches it through
 * Screens.launch, and dialog() finds a shown dialog fragment by its type.
 */
package com.velviria.almanac.qifu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.adapter.QifuMyLampAdapter;
import com.velviria.almanac.qifu.activity.QiFuDalroZaActivity;
import com.velviria.almanac.qifu.activity.QiFuDengActivity;
import com.velviria.almanac.qifu.activity.QiFuGuideActivity;
import com.velviria.almanac.qifu.activity.QiFuMainActivity;
import com.velviria.almanac.qifu.activity.QiFuShangxiangActivity;
import com.velviria.almanac.qifu.activity.QiFuXuyuanActivity;
import com.velviria.almanac.qifu.dialog.BirthdayPickerListener;
import com.velviria.almanac.qifu.dialog.GongpinGuideDialog;
import com.velviria.almanac.qifu.dialog.QifuUserDialog;
import com.velviria.almanac.qifu.dialog.XuYuanDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.vip.RecordManager;
import galmerio.MDMainActivity;
import galmerio.model.LampModel;
import galmerio.model.MyLampModel;
import mmc.wish.main.WishViewModel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import storage.KeyValueStore;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The qifu altar's jobs, from the qifu tab's entry (goUI(6)) on; the pray service answers from this machine. */
@RunWith(RobolectricTestRunner.class)
public class QiFuJobsTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * A new server exists for each test instance; it is started in setUp and shut down in
     * tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /** "METHOD /path" -> reply body; what the server received, as "METHOD /path?query body". */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * The dispatcher appends to this list while the test thread iterates it in got() and sent();
     * copy-on-write iteration sees a consistent snapshot.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * The URL ApiClient had before setUp, so tearDown can restore it for later tests.
     */
    private String apiUrl;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read once here; GET requests record an empty body.
                String body = request.getBody().readUtf8();
                // Each record keeps the full path with its query, e.g. "POST /fees/pray/user/wish
                // content=…", so a prefix match in sent() can see the body.
                received.add(request.getMethod() + " " + request.getPath() + " " + body);
                // The lookup key drops the query, e.g. "GET /a?x=1" looks up "GET /a"; a route
                // with no reply gets a 404.
                String reply = replies.get(request.getMethod() + " " + request.getPath().split("\\?")[0]);
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        server.start();
        apiUrl = ApiClient.INSTANCE.getApiUrl();
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
        // The current record outlives a single test, so every test starts (and tearDown ends) with
        // the example record.
        RecordManager.INSTANCE.getCurrentRecord().setValue(RecordManager.INSTANCE.createExampleRecord());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ApiClient.INSTANCE.setApiUrl(apiUrl);
        RecordManager.INSTANCE.getCurrentRecord().setValue(RecordManager.INSTANCE.createExampleRecord());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls walk through the
     * started screens in order.
     */
    private static <T extends Activity> T launchNext(Activity from, Class<T> type) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(Screens.launch(intent));
    }

    /**
     * True when any recorded request starts with the prefix, e.g. "POST /fees/pray/lit/incense".
     */
    private boolean got(String prefix) {
        for (String r : received) if (r.startsWith(prefix)) return true;
        return false;
    }

    private String sent(String prefix) throws Exception {
        // Returns the first matching record URL-decoded, so a form body such as content=%E5… reads
        // as "content=家人平安" for endsWith and contains checks.
        for (String r : received) if (r.startsWith(prefix)) return URLDecoder.decode(r, "UTF-8");
        // Listing every received record makes it visible what was sent instead.
        throw new AssertionError("nothing sent to " + prefix + ": " + received);
    }

    /** The qifu tab's altar entry (goUI(6)) opens the hub, which shows the offering the service holds. */
    private QiFuMainActivity openHub() throws Exception {
        // A plain resumed FragmentActivity serves as the host for the view model, which starts the
        // hub from it.
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WishViewModel viewModel = new WishViewModel();
        viewModel.setActivity(tab);
        viewModel.goUI(6);
        return launchNext(tab, QiFuMainActivity.class);
    }

    private static <T> T dialog(FragmentActivity activity, Class<T> type) {
        // Only fragments added directly to the activity's support manager are searched.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void hubShowsTheOfferedCharm() throws Exception {
        // The charm's image URL points back at this server, which has no reply for "GET /fu.png"
        // and so answers 404; the test checks only which views are visible.
        replies.put("GET /fees/pray/worship/goods", "{\"data\":{\"fu\":{\"id\":\"f1\",\"image\":\"" + server.url("/fu.png") + "\"}}}");
        QiFuMainActivity hub = openHub();
        // Waiting for the default charm picture to hide shows that the goods reply has been
        // applied.
        Screens.idleUntil(5000, () -> hub.findViewById(R.id.qifuGongfeng01).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.qifuGongpin01).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.qifuGongfeng01).getVisibility());
        // The lamp the service did not name keeps its default picture.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.qifuGongfeng02).getVisibility());
    }

    @Test
    public void incenseLitAtTheServiceEndsTheScreen() throws Exception {
        replies.put("POST /fees/pray/lit/incense", "{}");
        QiFuMainActivity hub = openHub();
        hub.findViewById(R.id.qifuButton01).performClick();
        QiFuShangxiangActivity incense = launchNext(hub, QiFuShangxiangActivity.class);
        // The incense page is the root view of the screen's first fragment.
        View page = incense.getSupportFragmentManager().getFragments().get(0).getView();
        // the page fills the screen's content, not just its own words
        assertTrue(page.getHeight() > 0);
        // The page has to match its parent's height, not wrap its text.
        assertEquals(((View) page.getParent()).getHeight(), page.getHeight());
        // The tap posts to the incense route, and its "{}" reply is what ends the screen.
        page.performClick();
        Screens.idleUntil(5000, incense::isFinishing);
        assertTrue(got("POST /fees/pray/lit/incense"));
        // The incense screen reports RESULT_OK to the hub when it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(incense).getResultCode());
    }

    @Test
    public void wishIsAskedForWhenNoneIsMadeAndSent() throws Exception {
        // An empty content string is the answer for "no wish made yet", which makes the screen
        // open the wish form.
        replies.put("GET /fees/pray/user/wish", "{\"data\":{\"result\":{\"content\":\"\"}}}");
        replies.put("POST /fees/pray/user/wish", "{}");
        QiFuMainActivity hub = openHub();
        hub.findViewById(R.id.qifuButton05).performClick();
        QiFuXuyuanActivity wish = launchNext(hub, QiFuXuyuanActivity.class);
        TextView button = wish.findViewById(R.id.qifuXuyuanBtn);
        // no wish stands: the server's answer opens the wish form
        Screens.idleUntil(5000, () -> wish.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof XuYuanDialog));
        // Until a wish is sent, the button shows qifu_button_text5.
        assertEquals(wish.getString(R.string.qifu_button_text5), button.getText().toString());

        XuYuanDialog form = dialog(wish, XuYuanDialog.class);
        ((EditText) form.getDialog().findViewById(R.id.qifuXuyuanEt1)).setText("家人平安");
        // The GET reply is swapped before submitting, so any reload after the POST finds the new
        // wish.
        replies.put("GET /fees/pray/user/wish", "{\"data\":{\"result\":{\"content\":\"家人平安\"}}}");
        form.getDialog().findViewById(R.id.qifuSureXuyuanBtn).performClick();
        Screens.idleUntil(5000, () -> button.getText().toString().equals(wish.getString(R.string.qifu_button_text7)));
        // sent() decodes the body, so the Chinese text is matched directly.
        assertTrue(sent("POST /fees/pray/user/wish").endsWith("content=家人平安"));
        assertEquals(wish.getString(R.string.qifu_button_text7), button.getText().toString());
        // the wish animation plays out and gives the card and the thanks button back
        Screens.idleUntil(5000, () -> button.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, wish.findViewById(R.id.qifuCardIv).getVisibility());
    }

    @Test
    public void myLitLampIsOfferedOnTheAltar() throws Exception {
        // The lamp's lamp_id "3" and list_id "MD9" have to reappear in the offering order below.
        replies.put("GET /galmerio/my_lamps", "{\"data\":[{\"lamp_id\":\"3\",\"list_id\":\"MD9\",\"lamp_name\":\"财神灯\",\"end_time\":\"1900000000\"}]}");
        replies.put("POST /fees/pray/worship/goods", "{}");
        QiFuMainActivity hub = openHub();
        hub.findViewById(R.id.qifuGongpin02).performClick();
        QiFuDengActivity lamps = launchNext(hub, QiFuDengActivity.class);
        // The lamp list is the first child of the first fragment's root view.
        ListView list = (ListView) ((ViewGroup) lamps.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
        Screens.idleUntil(5000, () -> list.getAdapter().getCount() > 0);
        assertEquals("财神灯", list.getAdapter().getItem(0));

        list.performItemClick(list, 0, 0);
        Screens.idleUntil(5000, lamps::isFinishing);
        String order = sent("POST /fees/pray/worship/goods");
        // The order traces back to the lamp reply: lamp_id "3" becomes id=3, list_id "MD9" becomes
        // pay_id=MD9, and the kind is type=lamp.
        assertTrue(order, order.contains("type=lamp") && order.contains("id=3") && order.contains("pay_id=MD9"));
        // The lamp screen has to finish with result code 100 once the order is accepted.
        assertEquals(100, shadowOf(lamps).getResultCode());
    }

    /** My lamps' list takes a new list of lamps; one whose end passed an hour ago shows as gone out. */
    @Test
    public void myLampsTakeANewListAndShowAnEndedLampOut() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Gson gson = new Gson();
        // The lamp kinds give the name for lamp_id "3", which the row matches against the user's
        // lamps.
        List<LampModel> kinds = Collections.singletonList(gson.fromJson("{\"lamp_id\":\"3\",\"name\":\"财神灯\"}", LampModel.class));
        // The adapter starts with no lamps; setMyLampModels below replaces both the lamps and the
        // kinds.
        QifuMyLampAdapter adapter = new QifuMyLampAdapter(host, new ArrayList<>(), kinds);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // end_time is in Unix seconds: the current milliseconds divided by 1000, minus 3600, is
        // one hour ago. For example, 1700000000000 ms gives 1699996400.
        adapter.setMyLampModels(Collections.singletonList(gson.fromJson("{\"lamp_id\":\"3\",\"list_id\":\"MD9\",\"end_time\":\""
                + (System.currentTimeMillis() / 1000L - 3600) + "\"}", MyLampModel.class)), kinds);
        // The list is measured and laid out by hand at an exact 1080 by 4000 size, so its row
        // exists without waiting on the looper.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(1, list.getChildCount());
        // A lamp whose end time has passed shows the qfmd_my_lamp_item_tip4 status text.
        assertEquals(host.getString(R.string.qfmd_my_lamp_item_tip4),
                ((TextView) list.getChildAt(0).findViewById(R.id.qfmdMyLampItemLampStatus)).getText().toString());
    }

    @Test
    public void myCharmIsOfferedOnTheAltar() throws Exception {
        // The charm list is read from the key-value store, not from the server; the stored fuId
        // "f7" and fuName "太岁符" drive the assertions below.
        KeyValueStore.INSTANCE.putString("fy_payed_dalroza", "[{\"type\":7,\"id\":0,\"fuId\":\"f7\",\"fuName\":\"太岁符\"}]");
        replies.put("POST /fees/pray/worship/goods", "{}");
        QiFuMainActivity hub = openHub();
        hub.findViewById(R.id.qifuGongpin01).performClick();
        QiFuDalroZaActivity charms = launchNext(hub, QiFuDalroZaActivity.class);
        // The charm list is the first child of the first view inside the activity's content frame.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) charms.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("太岁符", list.getAdapter().getItem(0));

        list.performItemClick(list, 0, 0);
        Screens.idleUntil(5000, charms::isFinishing);
        String order = sent("POST /fees/pray/worship/goods");
        // The order traces back to the stored charm: fuId "f7" becomes id=f7, and the kind is
        // type=fu.
        assertTrue(order, order.contains("type=fu") && order.contains("id=f7"));
        assertEquals(100, shadowOf(charms).getResultCode());
    }

    @Test
    public void unnamedAltarAsksForTheUserThenGuidesToTheOfferings() throws Exception {
        QiFuMainActivity hub = openHub();
        // With the example record current, tapping the altar name opens the user form.
        hub.findViewById(R.id.qifuGongfengName).performClick();
        // Idling lets the fragment transaction that shows the dialog run.
        shadowOf(Looper.getMainLooper()).idle();
        QifuUserDialog form = dialog(hub, QifuUserDialog.class);
        ((EditText) form.getDialog().findViewById(R.id.vEdtName)).setText("王小明");
        // The birthday is handed to the form directly through its picker listener, so no date
        // picker has to be shown.
        new BirthdayPickerListener(form).onDateSet(1990, 5, 6);
        form.getDialog().findViewById(R.id.vTvAddUserFile).performClick();
        // Idling lets the save, the altar relabel and the guide dialog take effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The new record names the altar, and the guide to the offerings follows.
        assertEquals("王小明", ((TextView) hub.findViewById(R.id.qifuGongfengName)).getText().toString());
        GongpinGuideDialog guide = dialog(hub, GongpinGuideDialog.class);
        guide.getDialog().findViewById(R.id.qifuButtonDeng).performClick();
        // The guide's lamp button starts MDMainActivity.
        Intent lampHall = shadowOf(hub).getNextStartedActivity();
        assertEquals(MDMainActivity.class.getName(), lampHall.getComponent().getClassName());
        // The lamp hall is started with the string extra "data" set to "47".
        assertEquals("47", lampHall.getStringExtra("data"));
    }

    /** The qifu guide (by its class: nothing in the app opens it) names its three steps; its picture, tapped, gives way to the first step's button, which names the step's action. */
    @Test
    public void guideNamesItsStepsAndItsPictureLeadsToTheFirstStep() throws Exception {
        // The guide is launched directly from an explicit intent.
        Activity guide = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), QiFuGuideActivity.class));
        // The three step names are searched across the whole window, not just one view.
        assertTrue(Screens.texts(guide.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("上香", "許願", "供品")));
        View picture = guide.findViewById(R.id.qifuGuideIv);
        // The picture has been laid out with a height above zero, so it can be tapped.
        assertTrue(picture.getHeight() > 0);
        picture.performClick();
        TextView button = guide.findViewById(R.id.qifuBtn01);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("前往上香", button.getText().toString());
        // the incense burnt, the button leads on to the wish
        ((androidx.fragment.app.FragmentActivity) guide).getSupportFragmentManager().getFragments().get(0).onActivityResult(100, Activity.RESULT_OK, null);
        // After that result, the same button moves on to the wish step.
        assertEquals("前往許願", button.getText().toString());
    }
}
