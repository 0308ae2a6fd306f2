/*
 * Runs the lamp hall screens against a MockWebServer that ApiClient points at during each test.
 * The dispatcher logs every request as method, path and body. It answers from the replies map,
 * keyed by method and path without the query, and returns 404 for anything not listed. Tests add
 * or replace replies before opening screens. openHall follows ModuleRouter's "galmerio" route into
 * MDMainActivity, openMine then switches to the user's lamps, and row waits for a list to fill and
 * lays it out. Together they cover the lamp and group lists, lamp status text, detail pages, wish
 * sending and adding the lamp widget.
 */
package galmerio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import galmerio.activity.LampConfigActivity;
import galmerio.activity.SuperGroupLampDetailActivity;
import galmerio.activity.SuperLampDetailActivity;
import galmerio.activity.WishActivity;
import galmerio.fragment.BuyFragment;
import galmerio.fragment.MyFragment;
import galmerio.view.WishDialog;
import module.router.ModuleRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import user.UserManager;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lamp hall (galmerio) jobs, from the server-driven "galmerio" route on; the lamp service answers from this machine. */
@RunWith(RobolectricTestRunner.class)
public class GalmerioJobsTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * Seconds in a day, because the server's end_time values are Unix seconds.
     */
    private static final long DAY = 86400L;
    private final MockWebServer server = new MockWebServer();
    /**
     * These are concurrent collections because the dispatcher runs on the server's threads while
     * the tests read them on the main thread.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private String apiUrl;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Log entries look like "POST /galmerio/wish list_id=…", which got and sent match
                // by prefix.
                received.add(request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
                // The query is dropped for lookup, so "GET /galmerio/group_detail?pack_id=9" finds
                // the reply stored under "GET /galmerio/group_detail".
                String reply = replies.get(request.getMethod() + " " + request.getPath().split("\\?")[0]);
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        server.start();
        // The previous URL is kept for tearDown. The trailing slash is stripped because request
        // paths begin with "/".
        apiUrl = ApiClient.INSTANCE.getApiUrl();
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
        long now = System.currentTimeMillis() / 1000L;
        // Three lamps, of which lamp 7 has is_show 0 and must not be listed.
        replies.put("GET /galmerio/lamps", "{\"content\":[{\"lamp_id\":\"3\",\"name\":\"财神灯\",\"is_show\":1},"
                + "{\"lamp_id\":\"5\",\"name\":\"姻缘灯\",\"is_show\":1},{\"lamp_id\":\"7\",\"name\":\"旧灯\",\"is_show\":0}]}");
        replies.put("GET /galmerio/lamp_groups", "[{\"pack_id\":\"9\",\"name\":\"全家灯\"}]");
        // The user's lamp ends ten days and one hour from now.
        replies.put("GET /galmerio/my_lamps", "{\"data\":[{\"lamp_id\":\"3\",\"list_id\":\"MD9\",\"lamp_name\":\"财神灯\","
                + "\"wish_bless\":\"王小明\",\"end_time\":\"" + (now + 10 * DAY + 3600) + "\"}]}");
        // Lamp detail with end_time "-1", an empty wish, and one pay option with validity 30.
        replies.put("GET /galmerio/lamp_detail", "{\"code\":\"1\",\"data\":[{\"lamp_id\":\"3\",\"list_id\":\"MD9\",\"name\":\"财神灯\","
                + "\"end_time\":\"-1\",\"wish\":{\"list_id\":\"MD9\",\"wish_bless\":\"\",\"wish_content\":\"\"},"
                + "\"pays\":[{\"id\":\"p1\",\"validity\":30,\"price\":\"6.99\",\"pay_point_id\":\"pp1\"}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The saved URL is restored so later tests reach the usual API.
        ApiClient.INSTANCE.setApiUrl(apiUrl);
    }

    private static <T extends Activity> T launch(Intent intent, Class<T> type) throws ClassNotFoundException {
        // Checks that the intent targets the expected class before Screens.launch builds it, and
        // only then casts the result.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(Screens.launch(intent));
    }

    private boolean got(String prefix) {
        for (String r : received) if (r.startsWith(prefix)) return true;
        return false;
    }

    private String sent(String prefix) throws Exception {
        // Returns the first matching entry URL-decoded, so form-encoded text reads as plain text.
        // With no match it fails and lists every request received.
        for (String r : received) if (r.startsWith(prefix)) return URLDecoder.decode(r, "UTF-8");
        throw new AssertionError("nothing sent to " + prefix + ": " + received);
    }

    /** The hall as a server-driven route opens it (ModuleRouter "galmerio", no lamp asked for). */
    private MDMainActivity openHall() throws ClassNotFoundException {
        ModuleRouter.INSTANCE.routeModule(app, "galmerio", "{}", false, () -> kotlin.Unit.INSTANCE);
        return launch(shadowOf(app).getNextStartedActivity(), MDMainActivity.class);
    }

    private static View fragmentView(MDMainActivity hall, Class<? extends Fragment> type) {
        for (Fragment f : hall.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Row [position] of a list, once the list holds it. */
    private static View row(RecyclerView list, int position) {
        // Waits up to 5000 for the adapter to hold the row. It then measures and lays the list out
        // at 1080×4000 so rows get bound. Without that layout, findViewByPosition has nothing to
        // return.
        Screens.idleUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MDMainActivity openMine() throws ClassNotFoundException {
        MDMainActivity hall = openHall();
        // lampCenter switches to the user's lamps, and idling lets the switch and its posted work
        // run.
        hall.findViewById(R.id.lampCenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return hall;
    }

    @Test
    public void hallListsTheShownLampsAndMineListsTheLitOnes() throws Exception {
        MDMainActivity hall = openHall();
        View lamps = row(fragmentView(hall, BuyFragment.class).findViewById(R.id.recycleView), 0);
        // Server order reversed, the hidden lamp left out, the row padded to three.
        assertEquals("姻缘灯", text(lamps, R.id.qfmdBuyLampName1));
        assertEquals("财神灯", text(lamps, R.id.qfmdBuyLampName2));
        // Only two lamps are shown, so the third slot of the row stays invisible.
        assertEquals(View.INVISIBLE, lamps.findViewById(R.id.qfmdBuyLampCommit3).getVisibility());

        hall.findViewById(R.id.lampCenter).performClick();
        View mine = row(fragmentView(hall, MyFragment.class).findViewById(R.id.recycleView), 0);
        assertEquals("财神灯", text(mine, R.id.qfmdMyLampItemLampName));
        // An end 10 days and 3600 s ahead shows as tip2 with 10 days left.
        assertEquals(hall.getString(R.string.qfmd_my_lamp_item_tip2, 10L), text(mine, R.id.qfmdMyLampItemLampStatus));
    }

    /** Mine shows a lamp whose end passed an hour ago as gone out, not as ending today. */
    @Test
    public void mineShowsALampEndedAnHourAgoAsOut() throws Exception {
        replies.put("GET /galmerio/my_lamps", "{\"data\":[{\"lamp_id\":\"3\",\"list_id\":\"MD9\",\"lamp_name\":\"财神灯\","
                + "\"end_time\":\"" + (System.currentTimeMillis() / 1000L - 3600) + "\"}]}");
        MDMainActivity hall = openMine();
        View mine = row(fragmentView(hall, MyFragment.class).findViewById(R.id.recycleView), 0);
        assertEquals(hall.getString(R.string.qfmd_my_lamp_item_tip4), text(mine, R.id.qfmdMyLampItemLampStatus));
    }

    @Test
    public void lampDetailShowsTheLampAndAnUnpaidLightingLightsNothing() throws Exception {
        MDMainActivity hall = openHall();
        View lamps = row(fragmentView(hall, BuyFragment.class).findViewById(R.id.recycleView), 0);
        lamps.findViewById(R.id.qfmdBuyLampCommit2).performClick();
        SuperLampDetailActivity detail = launch(shadowOf(hall).getNextStartedActivity(), SuperLampDetailActivity.class);
        // The second slot holds lamp "3", because the list order is the reverse of the server's.
        assertEquals("3", detail.getIntent().getStringExtra("lamp"));
        Screens.idleUntil(5000, () -> "财神灯".equals(text(detail.getWindow().getDecorView(), R.id.vTvLampName)));
        assertEquals("财神灯", text(detail.getWindow().getDecorView(), R.id.vTvLampName));

        detail.findViewById(R.id.vClLightOn).performClick();
        // Thirty rounds of 200 ms of looper time, with short real sleeps in between, let
        // background replies and posted callbacks run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        // The pay stand-in never answers paid: no order is verified and the lamp page stays.
        assertFalse(got("POST /galmerio/verify_order"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void groupDetailShowsTheGroup() throws Exception {
        // group_detail is answered only in this test, so every other test gets 404 for it.
        replies.put("GET /galmerio/group_detail", "{\"code\":\"1\",\"data\":{\"name\":\"全家灯\"}}");
        MDMainActivity hall = openHall();
        View groups = row(fragmentView(hall, BuyFragment.class).findViewById(R.id.groupRv), 0);
        assertEquals("全家灯", text(groups, R.id.qfmdBuyLampName1));
        // the odd group's empty partner is hidden, the group itself stays in sight
        assertTrue(groups.findViewById(R.id.qfmdBuyLampName1).isShown());
        assertFalse(groups.findViewById(R.id.qfmdBuyLampName2).isShown());
        groups.findViewById(R.id.qfmdBuyLampCommit1).performClick();
        SuperGroupLampDetailActivity detail = launch(shadowOf(hall).getNextStartedActivity(), SuperGroupLampDetailActivity.class);
        // Waits for the request with pack_id 9, the group's id from lamp_groups, and for the name
        // to appear.
        Screens.idleUntil(5000, () -> got("GET /galmerio/group_detail?pack_id=9") && "全家灯".equals(text(detail.getWindow().getDecorView(), R.id.vTvLampName)));
        assertEquals("全家灯", text(detail.getWindow().getDecorView(), R.id.vTvLampName));
    }

    @Test
    public void litLampWithoutAWishAsksForItAndSendsIt() throws Exception {
        replies.put("POST /galmerio/wish", "{}");
        // Signs in through the login handler before the hall opens, so the wish can carry a user
        // id.
        UserManager.getInstance().getLoginHandler().goLogin(app);
        MDMainActivity hall = openMine();
        // Tapping ly_item on the first lit lamp opens that lamp's detail.
        row(fragmentView(hall, MyFragment.class).findViewById(R.id.recycleView), 0).findViewById(R.id.ly_item).performClick();
        SuperLampDetailActivity detail = launch(shadowOf(hall).getNextStartedActivity(), SuperLampDetailActivity.class);
        View wishName = detail.findViewById(R.id.vTvLampWishName);
        // The wish name view becomes visible once the detail, whose wish is empty, has loaded.
        Screens.idleUntil(5000, () -> wishName.getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.vIvLampWish).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WishDialog);
        // The dialog is dismissed so the detail page can take the next tap.
        ShadowDialog.getLatestDialog().dismiss();

        wishName.performClick();
        WishActivity wish = launch(shadowOf(detail).getNextStartedActivity(), WishActivity.class);
        // The wish form is the first child of the content frame.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) wish.findViewById(android.R.id.content)).getChildAt(0);
        // under its title: the blessed, the wish, submit
        ((EditText) form.getChildAt(1)).setText("王小明");
        ((EditText) form.getChildAt(2)).setText("财源广进");
        form.getChildAt(3).performClick();
        // The activity finishes after the server's "{}" reply to the wish.
        Screens.idleUntil(5000, wish::isFinishing);
        String sent = sent("POST /galmerio/wish");
        assertTrue(sent, sent.contains("list_id=MD9") && sent.contains("wish_bless=王小明") && sent.contains("财源广进"));
        // the server keeps lamps by user: the wish names the signed-in one
        assertTrue(sent, sent.contains("user_id=" + UserManager.getInstance().getUserId()));
        // The wish screen returns RESULT_OK to the detail page.
        assertEquals(Activity.RESULT_OK, shadowOf(wish).getResultCode());
    }

    @Test
    public void mineTabAddsTheLampWidgetShowingMyLamp() throws Exception {
        MDMainActivity hall = openMine();
        TextView action = hall.findViewById(R.id.qfmdTitleRightView);
        // On the mine tab, the title's right action reads "add widget".
        assertEquals(hall.getString(R.string.md_add_widget), action.getText().toString());
        action.performClick();
        LampConfigActivity config = launch(shadowOf(hall).getNextStartedActivity(), LampConfigActivity.class);
        // "qfky_qfmd_mv" is the widget type the config screen is opened with.
        assertEquals("qfky_qfmd_mv", config.getIntent().getStringExtra("TYPE"));
        // The config screen shows the user's lamp name from my_lamps, wrapped in corner brackets.
        Screens.idleUntil(5000, () -> "「财神灯」".equals(config.getViewBinding().tvLampName.getText().toString()));
        assertEquals("「财神灯」", config.getViewBinding().tvLampName.getText().toString());
    }
}
