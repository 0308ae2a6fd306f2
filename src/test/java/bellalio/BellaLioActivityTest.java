/*
 * Robolectric test of BellaLioActivity as RouteLauncher registers it, run against a plain
 * Application and a local MockWebServer. setUp registers channel "10231", takes the pay screen and
 * provider from the registry, and attaches the screen to a host activity before create. The first
 * test feeds a paid order's service content to onSuccessOrder and reads the POST from the server.
 * It then drives the main looper to show that a failed post is retried only after three seconds.
 * The second test checks the two broadcasts sent when payment finishes.
 */
package bellalio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velviria.almanac.base.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import oms.mmc.pay.MMCPayController;
import registry.ModuleRegistry;
import route.RouteConfig;
import route.RouteLauncher;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ziwei pay screen as the Application registers it under channel "10231": a paid order's
 * service content is turned into the contact that is posted to the backend (this machine's server),
 * a failed post is retried after three seconds, and a finished payment broadcasts the refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BellaLioActivityTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private MockWebServer server;
    private Activity host;
    private BellaLioActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        // The URL ends in '/', and the last character is cut off before it becomes the API base.
        ApiClient.setApiUrl(url.substring(0, url.length() - 1));

        ModuleRegistry registry = new ModuleRegistry();
        RouteConfig config = new RouteConfig();
        config.setEnabled(true);
        // Registration under "10231" with an enabled config makes the registry answer for the keys
        // "10231_pay" and "10231_provider" below.
        RouteLauncher.launch(RuntimeEnvironment.getApplication(), registry, "10231",
                BellaLioActivity.class, null, ElrevanFortuneProvider.class, config);
        screen = (BellaLioActivity) registry.get(RuntimeEnvironment.getApplication(), "10231_pay");
        assertNotNull(registry.get(RuntimeEnvironment.getApplication(), "10231_provider"));

        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is attached to a host activity before create is called with no saved state.
        screen.attach(host);
        screen.create(null);
    }

    @After
    public void tearDown() throws Exception {
        // The screen is destroyed before the server is shut down.
        screen.onDestroy();
        server.shutdown();
    }

    @Test
    public void paidOrderPostsItsContactAndRetriesAfterThreeSeconds() throws Exception {
        // Two failures are queued, one for the first post and one for the retry, so neither
        // succeeds.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        // The first service carries a month and a Play order id in extend_info. The second has no
        // extend_info, so it shows how an entry without a month is filled.
        String content = "{\"subject\":{\"content\":[{\"name\":\"Lin\",\"gender\":1,\"birthday\":\"19900304120000\","
                + "\"calendar_type\":\"solar\",\"default_hour\":\"no\",\"time_zone_diff\":8,\"services\":["
                + "{\"service\":\"elrevan_month\",\"extend_info\":{\"month\":\"202405\",\"gmOrderId\":\"GPA.1..0\"}},"
                + "{\"service\":\"marriage\"}]}]}}";

        screen.onSuccessOrder("order-7", "10231", "liuyuedingyue", new MMCPayController.ServiceContent(1, content));

        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals("POST", first.getMethod());
        assertEquals("/elrevan/contacts", first.getPath());
        // The services go inside the contact JSON as one JSON-encoded string.
        String body = java.net.URLDecoder.decode(first.getBody().readUtf8(), "UTF-8").replace("\\\"", "\"");
        assertTrue(body, body.contains("\"module\":\"elrevan\""));
        assertTrue(body, body.contains("\"name\":\"Lin\""));
        // The month entry carries the order id as developer payload and keeps its Play order id;
        // the entry without a month gets neither.
        assertTrue(body, body.contains("\"month\":\"202405\",\"developerPayload\":\"order-7\",\"gmOrderId\":\"GPA.1..0\""));
        assertTrue(body, body.contains("{\"service\":\"marriage\",\"order_sn\":\"order-7\",\"extend_info\":{}}"));

        // Gives the failed post about one second of real time to return and schedule its retry on
        // the main looper.
        waitForMainLooperWork();
        // No request within 200 ms shows that the retry is not sent at once.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
        // Moving the looper clock 3000 ms ahead releases the delayed retry, which then reaches the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }

    @Test
    public void finishedPaymentBroadcastsTheRefresh() {
        screen.onPaySuccessed("order-7", "10231", null);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The click broadcast comes first, and the refresh broadcast with its login and pay flags
        // comes second.
        assertEquals("mmc.talvavan.elrevan.action.click", sent.get(0).getAction());
        Intent refresh = sent.get(1);
        assertEquals("talvavan_elrevan_refresh_person", refresh.getAction());
        assertTrue(refresh.getBooleanExtra("talvavan_elrevan_login", false));
        assertTrue(refresh.getBooleanExtra("talvavan_elrevan_pay", false));
    }

    /** Lets the failed post come back to the main thread, where the retry is scheduled. */
    private void waitForMainLooperWork() throws InterruptedException {
        // 50 rounds of a 20 ms sleep followed by idling the main looper add up to about one
        // second.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
