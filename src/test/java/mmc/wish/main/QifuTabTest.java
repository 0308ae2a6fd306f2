/*
 * Drives the home screen to its qifu tab through an ARouter route, finds the tab's WishFragment
 * among nested fragments, taps entries by their visible labels and checks which activity each tap
 * starts. A local MockWebServer serves the API. setUp points ApiClient at it, and its dispatcher
 * answers god-list and gongping-list requests with one-item lists and every other path with status
 * 0. tearDown stops the server and clears GodDataManager, so gods loaded in one test are gone
 * before the next.
 */
package mmc.wish.main;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.feature.lingqian.ui.LingQianMainActivity;
import com.velviria.almanac.main.HomeActivity;
import com.velviria.almanac.qifu.activity.QiFuMainActivity;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.BuddhaActivity;
import mmc.fortunetelling.pray.qifutai.activity.QifuProgressActivity;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.gongdebang.rankuser.RankingActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's qifu tab (/qifu/service/main) and the pages its entries open. */
@RunWith(RobolectricTestRunner.class)
public class QifuTabTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * JUnit makes a new test instance for each test method, so each test starts and shuts down its
     * own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Paths are matched by substring, so a query string or a path prefix still reaches the
        // right reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("god/list")) {
                    // Id 15 here is the id dailyPracticeOpensTheBuddhaPage later reads back
                    // through GodDataManager.getGod(15).
                    return new MockResponse().setBody("{\"status\":1,\"content\":{\"data\":[{\"id\":15,\"name\":\"Guanyin\",\"type\":2}]}}");
                }
                if (path.contains("gongping/list")) {
                    return new MockResponse().setBody("{\"status\":1,\"content\":{\"data\":[{\"id\":3,\"name\":\"incense\",\"type\":3}]}}");
                }
                return new MockResponse().setBody("{\"status\":0}");
            }
        });
        server.start();
        // server.url("") gives the base URL with a trailing slash, and the regex strips that one
        // slash before ApiClient takes it. start() has to run first because the URL needs the
        // bound port.
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        GodDataManager.clear();
        GodDataManager.clearGods();
    }

    /**
     * Under Robolectric, navigation only records the started intent. The intent is therefore taken
     * back and HomeActivity is built from it by hand. The fragment tree is then searched
     * breadth-first and the shallowest WishFragment is returned.
     */
    private static WishFragment openTab() {
        ARouter.getInstance().build("/home/act/main").withString("action_tab_type", "/qifu/service/main")
                .navigation(RuntimeEnvironment.getApplication());
        // Runs work posted to the main looper so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Lets pending fragment transactions run so the tab's fragments are attached before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> queue = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment f = queue.remove(0);
            if (f instanceof WishFragment) return (WishFragment) f;
            // Children are queued behind the rest of the current level, which makes the search
            // breadth-first.
            queue.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("the qifu tab shows no WishFragment");
    }

    /** Taps the tab's entry labelled [label] (the label sits on the entry it names). */
    private static void tap(WishFragment tab, String label) {
        // The label's TextView is often not clickable itself, so the loop climbs its parents to
        // the view that holds the click listener.
        android.view.View view = find(tab.requireView(), label);
        while (!view.isClickable()) view = (android.view.View) view.getParent();
        view.performClick();
    }

    /**
     * Searches depth-first in child index order. It returns the first TextView whose whole text
     * equals the label, or null if none does.
     */
    private static android.view.View find(android.view.View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The tab opens "my qifu" (the enshrined gods' progress page) and the merit ranking. */
    @Test
    public void qifuTabOpensMyQifuAndTheRanking() {
        WishFragment tab = openTab();
        tap(tab, "我的祈福");
        // getNextStartedActivity removes the intent it returns, so the next call sees only what
        // the second tap starts.
        Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(QifuProgressActivity.class.getName(), next.getComponent().getClassName());
        tap(tab, "福德榜");
        next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The tab's entries open what their labels name: the lingqian hall, the lingfu home and the qifu hub (its wish tree). */
    @Test
    public void entriesOpenWhatTheyName() {
        WishFragment tab = openTab();
        tap(tab, "靈簽閣");
        assertEquals(LingQianMainActivity.class.getName(), shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        tap(tab, "靈符閣");
        assertEquals("oms.mmc.fu.FyHomeActivity", shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        tap(tab, "許願樹");
        assertEquals(QiFuMainActivity.class.getName(), shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tab's daily practice opens the Buddha page: the gods load, and a signed-out user sees the empty altar. */
    @Test
    public void dailyPracticeOpensTheBuddhaPage() throws Exception {
        WishFragment tab = openTab();
        tap(tab, "每日修行");
        Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(BuddhaActivity.class.getName(), next.getComponent().getClassName());

        BuddhaActivity buddha = Robolectric.buildActivity(BuddhaActivity.class, next).setup().get();
        // Waiting for the gods to load is capped at 5 seconds of wall-clock time.
        long deadline = System.currentTimeMillis() + 5000;
        ViewPager2 altars = buddha.findViewById(R.id.vVP2Buddha);
        // The god list arrives from the server's thread, so the loop both advances the main looper
        // by 50 ms and sleeps in real time. If the deadline passes, the asserts below fail on
        // whatever state was reached.
        while ((altars.getAdapter() == null || altars.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("Guanyin", GodDataManager.getGod(15).getName());
        // One god in the reply gives exactly one altar page.
        assertEquals(1, altars.getAdapter().getItemCount());
        // Adding the int 0 to the label appends "0", so a signed-out user's merit shows as zero.
        assertEquals(buddha.getString(R.string.lj_service_fudezhi) + 0,
                ((TextView) buddha.findViewById(R.id.vATVFuNum)).getText().toString());
    }
}
