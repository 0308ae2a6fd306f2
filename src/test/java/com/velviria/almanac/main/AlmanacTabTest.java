/*
 * Routes to /home/act/main with the almanac tab key and a fixed time, launches the queued home
 * screen, and finds NewHuangLiFragment by walking the fragment tree breadth first. The screen is
 * then measured and laid out at 1080×1920, so that a real touch can be dispatched at the centre of
 * the mode picker and open ModeSettingActivity. Selecting tab 1 of the toolbar's TabLayout then
 * checks that the mode word hides.
 */
package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.NewHuangLiFragment;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.settings.activity.ModeSettingActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The almanac module as the program reaches it: the home screen's huangli tab, whose fragment comes
 * from the almanac service (/almanac/service/main), with its title's mode picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacTabTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void homeHuangliTabHostsTheAlmanacFragment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The fixed epoch millis is checked later to arrive unchanged in the fragment's arguments.
        long time = 1700000000000L;
        ARouter.getInstance().build("/home/act/main")
                .withString("action_tab_type", "key_almanac_fragment")
                .withLong("ext_data", time)
                .navigation(context);
        // The looper is drained before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = (HomeActivity) Screens.launch(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("key_almanac_fragment", home.getCurrentTab());
        // The tab's fragment comes from the almanac service, for the routed day.
        NewHuangLiFragment huangli = find(home, NewHuangLiFragment.class);
        // The routed time reaches the fragment as its ext_data argument.
        assertEquals(time, huangli.requireArguments().getLong("ext_data"));

        // The title's mode picker shows above the tabs: a tap on it (not on the tab beneath) opens the mode settings.
        View decor = home.getWindow().getDecorView();
        // Views have no size until they are measured and laid out, and an exact 1080×1920 gives
        // the picker real bounds to hit.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View picker = huangli.requireView().findViewById(R.id.toolbar).findViewById(R.id.ivAdvert);
        // A width above zero and a drawable show the picker is drawn, so the tap has a target.
        assertTrue(picker.getWidth() > 0 && ((ImageView) picker).getDrawable() != null);
        assertTrue(Screens.texts(huangli.requireView().findViewById(R.id.toolbar)).contains("模式"));
        int[] at = new int[2];
        // Window coordinates match what the decor view receives, since the touch is dispatched at
        // the decor.
        picker.getLocationInWindow(at);
        float x = at[0] + picker.getWidth() / 2f, y = at[1] + picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make a tap. Dispatching through the
        // decor instead of calling performClick checks that the picker receives the touch and not
        // a view beneath it.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.nextOf(home, ModeSettingActivity.class);

        // On the 生肖 sub-tab the button hides, and its word with it.
        View toolbar = huangli.requireView().findViewById(R.id.toolbar);
        ((TabLayout) toolbar.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, toolbar.findViewById(R.id.tvModeWord).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(Activity activity, Class<T> type) {
        // The walk is breadth first: top-level fragments are checked before any child, and each
        // fragment's children are queued behind the rest.
        List<Fragment> queue = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment f = queue.remove(0);
            if (type.isInstance(f)) return (T) f;
            queue.addAll(f.getChildFragmentManager().getFragments());
        }
        // When no fragment in the tree matches, the result is null, and the caller then fails on
        // its first use of it.
        return null;
    }
}
