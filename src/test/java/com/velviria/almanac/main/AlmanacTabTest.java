package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.almanac.almanac.NewHuangLiFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The almanac module as the program reaches it: the home screen's huangli tab, whose fragment comes
 * from the almanac service (/almanac/service/main).
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacTabTest {

    @Test
    public void homeHuangliTabHostsTheAlmanacFragment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long time = 1700000000000L;
        ARouter.getInstance().build("/home/act/main")
                .withString("action_tab_type", "key_almanac_fragment")
                .withLong("ext_data", time)
                .navigation(context);
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = (HomeActivity) Screens.launch(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("key_almanac_fragment", home.getCurrentTab());
        // The tab's fragment comes from the almanac service, for the routed day.
        NewHuangLiFragment huangli = find(home, NewHuangLiFragment.class);
        assertEquals(time, huangli.requireArguments().getLong("ext_data"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(Activity activity, Class<T> type) {
        List<Fragment> queue = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment f = queue.remove(0);
            if (type.isInstance(f)) return (T) f;
            queue.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }
}
