package com.velviria.almanac.main.ui;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velviria.almanac.main.databinding.MainFragmentHuangliRemindBinding;
import com.velviria.almanac.main.fragment.RemindFragment;
import com.velviria.almanac.util.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each reminder tab shows its stored time, or its kind's default hour when none is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChuYiRemindActivityTest.TestApp.class)
public class NotifySettingActivityTest {

    private MainFragmentHuangliRemindBinding tab(NotifySettingActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return ((RemindFragment) fragment).getViewBinding();
    }

    @Test
    public void tabsShowStoredTimeOrDefaultHour() {
        Calendar stored = Calendar.getInstance();
        stored.set(Calendar.HOUR_OF_DAY, 6);
        stored.set(Calendar.MINUTE, 45);
        NotificationHelper.INSTANCE.setRemindTime(0, stored.getTimeInMillis());

        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragmentHuangliRemindBinding huangli = tab(activity, 0);
        assertEquals(6, huangli.wheelHour.getCurrentItem());
        assertEquals(45, huangli.wheelMinute.getCurrentItem());

        activity.getViewBinding().viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        MainFragmentHuangliRemindBinding festival = tab(activity, 1);
        assertEquals(9, festival.wheelHour.getCurrentItem());
        assertEquals(0, festival.wheelMinute.getCurrentItem());
    }
}
