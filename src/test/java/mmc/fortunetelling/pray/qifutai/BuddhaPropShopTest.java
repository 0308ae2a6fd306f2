/*
 * Robolectric test of the offering shop flow against a local MockWebServer whose dispatcher
 * answers by path. It serves the offering list and the usage notes for offering 7, and returns 404
 * for anything else. Starting from a bare FragmentActivity, the test picks choice 2 of the
 * finished-offerings dialog callback. It then launches each page from the intent the previous one
 * started, waiting on the main looper for network-fed lists. row and find are shared helpers that
 * the other qifutai tests also call.
 */
package mmc.fortunetelling.pray.qifutai;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopActivity;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopDetailActivity;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaUseExplainActivity;
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM;
import mmc.fortunetelling.pray.qifutai.viewmodel.FinishDialogChoiceCallback;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;

/** The offering shop, opened from the finished-offerings dialog's "offer holy items" choice, and the pages a card leads to. */
@RunWith(RobolectricTestRunner.class)
public class BuddhaPropShopTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * JUnit builds a new test object for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // A dispatcher rather than queued replies, because the pages may call in any order and any
        // number of times. Matching on path fragments lets query strings vary.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/gongping/list")) {
                    // The list holds two offerings, but the test expects a single card: id 7, with
                    // status 1 and a package of 10. Id 8 has status 0.
                    return new MockResponse().setBody("{\"list\":[{\"id\":7,\"name\":\"Sandalwood\",\"type\":\"12\",\"description\":\"calm\","
                            + "\"status\":1,\"packages_nums\":[{\"score\":10}]},{\"id\":8,\"name\":\"Retired\",\"status\":0}]}");
                }
                // Notes are served only for offer_id=7, the offering the card opens. Its one
                // section becomes one tab.
                if (request.getPath().contains("/gift/detail") && request.getPath().contains("offer_id=7")) {
                    return new MockResponse().setBody("{\"content\":[{\"title\":\"How to use\",\"data\":[{\"title\":\"Light\",\"content\":\"it\"}]}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Strips the trailing slash so ApiClient can append paths that start with /.
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The shop lists the offerings on sale as cards (price in coins); a card opens its detail, whose top button opens the usage notes. */
    @Test
    public void shopListsOfferingsAndACardLeadsToItsUsageNotes() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Choice 2 of the callback starts the shop. nextOf yields that started intent for
        // Screens.launch.
        new FinishDialogChoiceCallback(host, new BuddhaVM()).invoke(2);
        BuddhaPropShopActivity shop = (BuddhaPropShopActivity) Screens.launch(Screens.nextOf(host, BuddhaPropShopActivity.class));
        RecyclerView cards = find(shop.getWindow().getDecorView(), RecyclerView.class);
        // The list fills only after the network reply, so the test waits for a non-empty adapter
        // before counting.
        Screens.idleUntil(5000, () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        assertEquals(1, cards.getAdapter().getItemCount());
        View card = row(cards, 0);
        assertEquals("Sandalwood", ((TextView) card.findViewById(R.id.vACTVTitle)).getText().toString());
        // The price text is the package score followed by the coin-unit string: 10 plus
        // lj_service_fubi.
        assertEquals("10" + shop.getString(R.string.lj_service_fubi), ((TextView) card.findViewById(R.id.vACTVPrice)).getText().toString());

        card.performClick();
        BuddhaPropShopDetailActivity detail = (BuddhaPropShopDetailActivity) Screens.launch(Screens.nextOf(shop, BuddhaPropShopDetailActivity.class));
        assertEquals("Sandalwood", ((TextView) detail.findViewById(R.id.vBaseTopTvTitle)).getText().toString());
        // The top bar's first end button opens the usage notes.
        detail.findViewById(R.id.vBaseTopFlEndOne).performClick();
        BuddhaUseExplainActivity notes = (BuddhaUseExplainActivity) Screens.launch(Screens.nextOf(detail, BuddhaUseExplainActivity.class));
        ViewPager2 pages = notes.findViewById(R.id.vVp2);
        Screens.idleUntil(5000, () -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getItemCount());
        // Each notes section becomes a tab titled with the section's title.
        assertEquals("How to use", ((TabLayout) notes.findViewById(R.id.vTl)).getTabAt(0).getText().toString());
    }

    /** Row [position] of [list], bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int position) {
        // Creates a holder of the row's view type and binds it at position, the same two steps the
        // RecyclerView itself takes. The row is never attached, so only its content can be
        // checked, but clicking it still runs its listeners, as the card click shows.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Depth-first, children in index order, root included, so the first match in that order wins.
     * Returns null when no view matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
