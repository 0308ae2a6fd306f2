package mmc.fortunetelling.pray.qifutai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import galmerio.GalmerioManager;
import galmerio.model.ConsecrateData;
import kotlin.Unit;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaNumRecordActivity;
import mmc.fortunetelling.pray.qifutai.activity.GongFengListActivity;
import mmc.fortunetelling.pray.qifutai.activity.UserScoreRecordActivity;
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaNumRecordAdapter.BuddhaNumRecordEntity;
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaNumRecordVM;
import mmc.fortunetelling.pray.qifutai.viewmodel.UserScoreRecordVM;
import module.router.ModuleRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Qifutai pages the app routes to by module name (message centre, ads) and by the lamp module's callback. */
@RunWith(RobolectricTestRunner.class)
public class QifuRouteJobsTest {
    private final MockWebServer server = new MockWebServer();
    private final Context app = RuntimeEnvironment.getApplication();
    /** The screen the route starts from (message centre, lamp list). */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/v3/user/fude")) {
                    return new MockResponse().setBody("{\"items\":[{\"action\":\"add\",\"content\":\"incense\",\"created_at\":\"1700000000\",\"nums\":\"5\"},"
                            + "{\"action\":\"sub\",\"content\":\"send off\",\"created_at\":\"1700000000\",\"nums\":\"2\"}]}");
                }
                if (path.contains("/v3/user/currency")) {
                    return new MockResponse().setBody("{\"list\":[{\"action\":\"1\",\"title\":\"recharge\",\"amount\":\"30\",\"created_at\":\"1700000000\"}]}");
                }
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

    private Activity route(String module, Class<? extends Activity> expected) {
        ModuleRouter.INSTANCE.routeModule(host, module, null, false, () -> Unit.INSTANCE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static <T> T awaitValue(LiveData<T> data) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (data.getValue() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return data.getValue();
    }

    /** fude_records opens the merit records: each row shows its content and the signed amount. */
    @Test
    public void meritRecordsListSignedAmounts() throws Exception {
        BuddhaNumRecordActivity records = (BuddhaNumRecordActivity) route("fude_records", BuddhaNumRecordActivity.class);
        List<BuddhaNumRecordEntity> rows = awaitValue(new ViewModelProvider(records).get(BuddhaNumRecordVM.class).getMItemList());
        assertEquals(2, rows.size());
        assertEquals("incense", rows.get(0).getContent());
        assertEquals("+5", rows.get(0).getNumStr());
        assertEquals("- 2", rows.get(1).getNumStr());
    }

    /** fubi_records opens the coin records; fubi (my coins) asks a signed-out user to sign in. */
    @Test
    public void coinRecordsAndCoinsPage() throws Exception {
        UserScoreRecordActivity records = (UserScoreRecordActivity) route("fubi_records", UserScoreRecordActivity.class);
        List<BuddhaNumRecordEntity> rows = awaitValue(new ViewModelProvider(records).get(UserScoreRecordVM.class).getMItemList());
        assertEquals(1, rows.size());
        assertEquals("recharge", rows.get(0).getContent());
        assertEquals("+30", rows.get(0).getNumStr());

        ModuleRouter.INSTANCE.routeModule(host, "fubi", null, false, () -> Unit.INSTANCE);
        assertEquals(app.getString(R.string.lingji_please_login), ShadowToast.getTextOfLatestToast());
    }

    /** A lamp offered to a god (the lamp module's consecrate callback) opens the offering list, which needs a signed-in user. */
    @Test
    public void consecratedLampOpensTheOfferingList() {
        ConsecrateData data = new ConsecrateData();
        data.setLampId("7");
        data.setLampName("lamp");
        GalmerioManager.getInstance().getCallback().onConsecrate(host, data);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GongFengListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", ((mmc.fortunetelling.pray.qifutai.dao.GongFengData) intent.getSerializableExtra("data")).getR_id());
        GongFengListActivity list = Robolectric.buildActivity(GongFengListActivity.class, intent).setup().get();
        assertTrue(list.isFinishing());
    }
}
