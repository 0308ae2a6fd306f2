/*
 * Opens the ranking screens as the app reaches them, through WishViewModel.goUI(2), an ARouter
 * route, or directly, and checks their pagers, intro pages and rows under Robolectric. The merit
 * test fills a board by calling onLoadFinished itself, so no server is involved. The li-fo test
 * points ApiClient at a Backend and restores the previous URL afterwards. tearDown clears
 * GodDataManager because the route test saves a god into that static store. heartsPages serves
 * both tests that open an intro page from the top bar.
 */
package mmc.gongdebang;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.qifu.BaseRank;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dialog.LoginScoreDialog;
import org.robolectric.shadows.ShadowDialog;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.gongdebang.adapter.shenfoheart.ShenFoHeartsActivity;
import mmc.gongdebang.rankintro.RankIntroActivity;
import mmc.gongdebang.rankonefo.OneFoRankingActivity;
import mmc.gongdebang.rankuser.BaseLiFoRankFragment;
import mmc.gongdebang.rankuser.BaseRankFragment;
import mmc.gongdebang.rankuser.GongDeRankFragment;
import mmc.gongdebang.rankuser.LiFoRankFragment;
import mmc.gongdebang.rankuser.RankingActivity;
import mmc.wish.main.WishViewModel;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The qifu tab's merit-ranking button (WishViewModel.goUI(2)) opens the ranking with its two boards. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @After
    public void tearDown() {
        GodDataManager.clear();
        GodDataManager.clearGods();
    }

    @Test
    public void meritButtonOpensRankingThatSortsAndPagesRows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WishViewModel viewModel = new WishViewModel();
        viewModel.setActivity(host);
        viewModel.goUI(2);
        // goUI(2) starts the ranking from the host activity, and the Intent is read off the host's
        // shadow.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());

        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = ranking.findViewById(R.id.fojing_tab_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // the top bar's explanation opens the merit intro with its one hearts page
        ranking.findViewById(R.id.vBaseTopFlEndOne).performClick();
        // The top bar's end button opens RankIntroActivity; heartsPages checks the target and
        // returns its pager's page count, 1.
        assertEquals(1, heartsPages(shadowOf(ranking).getNextStartedActivity(), RankIntroActivity.class));

        GongDeRankFragment gongDe = (GongDeRankFragment) ranking.getSupportFragmentManager().getFragments().get(0);
        BaseRankFragment today = null;
        // Picks the merit board's child page whose "type" argument is 1. If no child has that
        // type, today stays null.
        for (Fragment f : gongDe.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == 1) today = (BaseRankFragment) f;
        }
        // 25 users with merit 1..25 and the viewer's own row: the first page holds the 20 best
        // (highest first) plus the footer; the bottom bar shows the viewer's place.
        List<BaseRank> rows = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            BaseRank rank = new BaseRank();
            rank.setNickname("u" + i);
            rank.setHearts(i);
            rank.setIs_user(0);
            rows.add(rank);
        }
        BaseRank me = new BaseRank();
        me.setIs_user(1);
        me.setUser_num(7);
        me.setUser_heart(12);
        rows.add(me);
        // Rows go straight into onLoadFinished with a null loader, so the board's own loading
        // plays no part here.
        today.onLoadFinished(null, rows);

        RecyclerView list = today.getView().findViewById(R.id.rank_base_recycleview);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Of the 26 rows, the viewer's row (is_user 1) goes to the bottom bar, not the list. The
        // 25 users sort by hearts from highest down, the first page keeps 25 down to 6, that is 20
        // rows, and the footer makes 21.
        assertEquals(21, adapter.getItemCount());
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(first, 0);
        // Row 0 is bound on its own view holder and shows the highest hearts, 25.
        assertEquals("25", ((TextView) first.itemView.findViewById(R.id.rank_item_heart)).getText().toString());
        // The bottom bar shows the viewer's user_num 7 and user_heart 12, not a list position.
        assertEquals("7", ((TextView) today.getView().findViewById(R.id.bottom_rank_number)).getText().toString());
        assertEquals("12", ((TextView) today.getView().findViewById(R.id.bottom_rank_heart)).getText().toString());
        // No one is signed in, so the bottom bar's login view is shown.
        assertEquals(View.VISIBLE, today.getView().findViewById(R.id.rank_bottom_login).getVisibility());
        // signed out, the bottom bar's login asks in the merit login dialog
        today.getView().findViewById(R.id.rank_bottom_login).performClick();
        // Its click opens a LoginScoreDialog, checked by type as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginScoreDialog);
    }

    /** The one-god ranking by its route: the god's name heads its day and total boards. */
    @Test
    public void oneGodRankingRouteShowsTheGod() throws Exception {
        God god = new God();
        god.setId(5);
        god.setName("Guanyin");
        god.setType(2);
        // God 5 is saved before navigating, so the one-god page can find its name.
        GodDataManager.saveGods(Collections.singletonList(god));

        // The route takes the god id as an int extra "shenfo_godid". Navigating from the
        // application context means the Intent is read from the application's shadow after the
        // looper idles.
        ARouter.getInstance().build("/shenfodian/activity/oneforanking").withInt("shenfo_godid", 5)
                .navigation(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneFoRankingActivity.class.getName(), intent.getComponent().getClassName());

        OneFoRankingActivity activity = Robolectric.buildActivity(OneFoRankingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Guanyin", ((TextView) activity.findViewById(R.id.one_fo_ranking_name)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.rank_gongde_viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        activity.findViewById(R.id.vBaseTopFlEndOne).performClick();
        // ShenFoHeartsActivity extends RankIntroActivity, so heartsPages can open it. Its pager
        // also has one page.
        assertEquals(1, heartsPages(shadowOf(activity).getNextStartedActivity(), ShenFoHeartsActivity.class));
    }

    /** Opened before any other qifu page (no gods loaded yet), the li-fo board lists its faction's gods by name. */
    @Test
    public void liFoBoardNamesTheFactionsGods() throws Exception {
        // The current API URL is saved first and restored in finally, with the Backend stopped
        // there too, so the URL switch does not leak into later tests.
        Backend backend = Backend.start(0);
        String apiUrl = ApiClient.INSTANCE.getApiUrl();
        ApiClient.INSTANCE.setApiUrl(backend.url());
        try {
            RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
            ((ViewPager) ranking.findViewById(R.id.fojing_tab_viewpager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            BaseLiFoRankFragment daoJia = null;
            // Searches each LiFoRankFragment's child pages for the one whose "type" argument is
            // ImmortalType.DAOJIAO.
            for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof LiFoRankFragment)) continue;
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page.getArguments().getSerializable("type") == LiFoRankFragment.ImmortalType.DAOJIAO) daoJia = (BaseLiFoRankFragment) page;
                }
            }
            RecyclerView list = daoJia.getView().findViewById(R.id.rank_base_recycleview);
            // The rows come from the Backend, so the test waits, bounded by 5000, until the
            // adapter has at least one.
            Screens.idleUntil(5000, () -> list.getAdapter().getItemCount() > 0);
            List<String> names = new ArrayList<>();
            // Every row is bound on a fresh view holder to read its name, since rows off screen
            // have no views yet.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(row, i);
                names.add(((TextView) row.itemView.findViewById(R.id.lifo_item_name)).getText().toString());
            }
            // The failure message prints every name read. Both names must appear on the board.
            assertTrue(names.toString(), names.contains("太上老君") && names.contains("媽祖"));
        } finally {
            backend.stop();
            ApiClient.INSTANCE.setApiUrl(apiUrl);
        }
    }

    /**
     * Asserts the Intent's target by class name, builds that intro activity, idles the looper so
     * its pager is set up, and returns the pager's page count.
     */
    private static int heartsPages(Intent intent, Class<? extends RankIntroActivity> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        RankIntroActivity intro = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPager) intro.findViewById(R.id.fojing_tab_viewpager)).getAdapter().getCount();
    }
}
