/*
 * Robolectric tests of qifutai pages reached through ModuleRouter by module name, and through the
 * lamp module's consecrate callback. setUp points ApiClient at a local MockWebServer and builds a
 * bare host Activity to route from. The server's dispatcher serves merit records and coin records,
 * and an empty JSON object for any other path. route checks which page the router started and
 * builds it from that intent. shownRows and text wait for a records list and read its bound rows
 * through BuddhaPropShopTest's helpers.
 */
package mmc.fortunetelling.pray.qifutai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import galmerio.GalmerioManager;
import galmerio.model.ConsecrateData;
import kotlin.Unit;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaNumRecordActivity;
import mmc.fortunetelling.pray.qifutai.activity.GongFengListActivity;
import mmc.fortunetelling.pray.qifutai.activity.UserScoreRecordActivity;
import module.router.ModuleRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Qifutai pages the app routes to by module name (message centre, ads) and by the lamp module's callback. */
@RunWith(RobolectricTestRunner.class)
public class QifuRouteJobsTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private final MockWebServer server = new MockWebServer();
    /**
     * Used to resolve the log-in string that the toast check compares against.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /** The screen the route starts from (message centre, lamp list). */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Two merit records, an add of 5 and a sub of 2, which the page shows as +5 and -
                // 2.
                if (path.contains("/v3/user/fude")) {
                    return new MockResponse().setBody("{\"items\":[{\"action\":\"add\",\"content\":\"incense\",\"created_at\":\"1700000000\",\"nums\":\"5\"},"
                            + "{\"action\":\"sub\",\"content\":\"send off\",\"created_at\":\"1700000000\",\"nums\":\"2\"}]}");
                }
                // One coin record with action 1 and amount 30, shown as +30.
                if (path.contains("/v3/user/currency")) {
                    return new MockResponse().setBody("{\"list\":[{\"action\":\"1\",\"title\":\"recharge\",\"amount\":\"30\",\"created_at\":\"1700000000\"}]}");
                }
                // Any other path gets an empty object, so unrelated calls get a 200 reply with
                // nothing in it.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The next started intent is read without idling the looper, so the router must start the page
     * directly. Its target must be the expected class. The page is then built from that intent up
     * to resumed, so its own loading starts.
     */
    private Activity route(String module, Class<? extends Activity> expected) {
        // Null payload. The callback returns Unit because it is a Kotlin function.
        ModuleRouter.INSTANCE.routeModule(host, module, null, false, () -> Unit.INSTANCE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The records screen's list, once it shows [count] rows. */
    private static RecyclerView shownRows(Activity records, int count) {
        RecyclerView list = BuddhaPropShopTest.find(records.getWindow().getDecorView(), RecyclerView.class);
        // Waits for at least count rows, then asserts exactly count, so extra rows also fail.
        Screens.idleUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Reads the text from a freshly bound row rather than from a laid-out child.
        return ((TextView) BuddhaPropShopTest.row(list, position).findViewById(id)).getText().toString();
    }

    /** fude_records opens the merit records: each row shows its content and the signed amount. */
    @Test
    public void meritRecordsListSignedAmounts() throws Exception {
        BuddhaNumRecordActivity records = (BuddhaNumRecordActivity) route("fude_records", BuddhaNumRecordActivity.class);
        RecyclerView rows = shownRows(records, 2);
        assertEquals("incense", text(rows, 0, R.id.vATvContent));
        // Additions show a plus sign with no space, and subtractions a minus sign followed by a
        // space.
        assertEquals("+5", text(rows, 0, R.id.vATvNum));
        assertEquals("- 2", text(rows, 1, R.id.vATvNum));
    }

    /** fubi_records opens the coin records; fubi (my coins) asks a signed-out user to sign in, which signs the local user in. */
    @Test
    public void coinRecordsAndCoinsPage() throws Exception {
        UserScoreRecordActivity records = (UserScoreRecordActivity) route("fubi_records", UserScoreRecordActivity.class);
        RecyclerView rows = shownRows(records, 1);
        assertEquals("recharge", text(rows, 0, R.id.vATvContent));
        assertEquals("+30", text(rows, 0, R.id.vATvNum));

        // Routing fubi here shows the please-log-in toast, and after the same call a user is
        // signed in, as isLogin confirms.
        ModuleRouter.INSTANCE.routeModule(host, "fubi", null, false, () -> Unit.INSTANCE);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.lingji_please_login)));
        assertTrue(user.UserManager.getInstance().isLogin());
    }

    /** A lamp offered to a god (the lamp module's consecrate callback) opens the offering list, which needs a signed-in user. */
    @Test
    public void consecratedLampOpensTheOfferingList() {
        ConsecrateData data = new ConsecrateData();
        data.setLampId("7");
        data.setLampName("lamp");
        // The lamp id 7 becomes the r_id of the GongFengData passed under the data extra.
        GalmerioManager.getInstance().getCallback().onConsecrate(host, data);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GongFengListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", ((mmc.fortunetelling.pray.qifutai.dao.GongFengData) intent.getSerializableExtra("data")).getR_id());
        GongFengListActivity list = Robolectric.buildActivity(GongFengListActivity.class, intent).setup().get();
        // The offering list finishes itself during setup, so the test expects it to close rather
        // than show a list.
        assertTrue(list.isFinishing());
    }
}
