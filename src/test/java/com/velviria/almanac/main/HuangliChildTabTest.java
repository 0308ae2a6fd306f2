/*
 * Robolectric tests that open the home screen on the huangli tab through ARouter and drive that
 * tab's own tab bar. Each test routes to /home/act/main, idles, takes the started intent and
 * launches HomeActivity. It then finds NewHuangLiFragment with find() and its TabLayout with
 * findView(). Selecting tab 1 or 2 and idling again brings up the child page, which is then found
 * by class among the nested fragments.
 */
package com.velviria.almanac.main;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.NewHuangLiFragment;
import com.velviria.almanac.almanac.fragment.AlmanacCompareFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.shengxiao.fragment.ShengXiaoMainFragment;
import com.velviria.almanac.util.res.ModeUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The huangli tab's child tabs: picking 生肖 in the tab's own tab bar shows the shengxiao module's page
 * (from the shengxiao provider, /shengxiao/service/main) inside the huangli tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HuangliChildTabTest {

    /**
     * JUnit requires a rule to be a public field.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void shengXiaoChildTabShowsTheShengxiaoPage() throws Exception {
        // The route carries the tab to open and an ext_data time in milliseconds. Navigating with
        // the application as context only records a started activity, which is launched by hand
        // below.
        ARouter.getInstance().build("/home/act/main")
                .withString("action_tab_type", "key_almanac_fragment")
                .withLong("ext_data", 1700000000000L)
                .navigation(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = (HomeActivity) Screens.launch(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        NewHuangLiFragment huangli = find(home, NewHuangLiFragment.class);
        TabLayout tabs = findView((ViewGroup) huangli.requireView(), TabLayout.class);
        // The tests use position 0 for 黃曆, 1 for 生肖 and 2 for 運程書.
        assertEquals(3, tabs.getTabCount());
        // The tab bar opens on 黃曆 and the title bar is set for it (no yunshi switch icon).
        assertEquals(0, tabs.getSelectedTabPosition());
        // Screens.texts yields a list, so a single label prints as [黃曆].
        assertEquals("[黃曆]", Screens.texts(tabs.getTabAt(0).getCustomView()).toString());
        assertEquals(View.GONE, huangli.requireView().findViewById(com.velviria.almanac.base.R.id.yunshiChangeIv).getVisibility());
        // The day's cards take the room under the bars.
        assertTrue(huangli.requireView().findViewById(com.velviria.almanac.almanac.R.id.rvContent).getHeight() > 200);
        // The shengxiao page is not created until its tab is picked.
        assertNull(find(home, ShengXiaoMainFragment.class));

        tabs.getTabAt(1).select();
        // Idling runs the fragment transaction that the selection queued before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(find(home, ShengXiaoMainFragment.class));
    }

    @Test
    public void yunChengShuChildTabComparesTwoDays() throws Exception {
        HomeActivity home = openOnYunChengShu();

        // The comparison page: its first row holds a column per compared day (today and tomorrow at first).
        AlmanacCompareFragment compare = find(home, AlmanacCompareFragment.class);
        RecyclerView columns = compare.requireView().findViewById(com.velviria.almanac.almanac.R.id.rvRowFirst);
        assertEquals(2, columns.getAdapter().getItemCount());
    }

    @Test
    public void yunChengShuSwitchStoresTheOtherFortuneType() throws Exception {
        HomeActivity home = openOnYunChengShu();
        NewHuangLiFragment huangli = find(home, NewHuangLiFragment.class);

        // The 運程書 tab's switch icon flips the stored fortune type between ziwei and bazi.
        View change = huangli.requireView().findViewById(com.velviria.almanac.base.R.id.yunshiChangeIv);
        assertEquals(View.VISIBLE, change.getVisibility());
        // The expected value follows from the current type: ELREVAN gives BAZI, and anything else,
        // null included, gives ELREVAN.
        String other = "ELREVAN".equals(huangli.getYunshiType()) ? "BAZI" : "ELREVAN";
        change.performClick();
        // The new type is read back from storage under key_yunshi_type, not from the fragment.
        assertEquals(other, ModeUtil.getString(home, "key_yunshi_type"));
    }

    /** The home screen opened on the huangli tab, with its 運程書 child tab picked. */
    private static HomeActivity openOnYunChengShu() throws Exception {
        // Unlike the 生肖 test, this route passes no ext_data.
        ARouter.getInstance().build("/home/act/main")
                .withString("action_tab_type", "key_almanac_fragment")
                .navigation(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = (HomeActivity) Screens.launch(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TabLayout tabs = findView((ViewGroup) find(home, NewHuangLiFragment.class).requireView(), TabLayout.class);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Searches breadth first over the activity's fragments and each nested child fragment manager,
     * and returns the first instance of type. It returns null when none is attached. The
     * isInstance check makes the unchecked cast match.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(Activity activity, Class<T> type) {
        List<Fragment> queue = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            // remove(0) takes from the front, so shallower fragments are checked before their
            // children.
            Fragment f = queue.remove(0);
            if (type.isInstance(f)) return (T) f;
            queue.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * Searches depth first: each child is tested before its own subtree, and that subtree is
     * searched fully before the next sibling. Returns null when nothing matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findView(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return (T) child;
            if (child instanceof ViewGroup) {
                T found = findView((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
