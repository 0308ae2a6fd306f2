/*
 * Checks the reminder settings screen, whose ViewPager pages are RemindFragment instances read
 * through their view bindings after the main looper is idled. One test stores a time for reminder
 * 0 through NotificationHelper before the activity is built and expects its hour and minute on the
 * first tab's wheels, with the second tab at 9:00. The other test lays out the second tab's
 * festival and sound lists, counts the distinct row names and checks that the check marks have a
 * height.
 */
package com.velviria.almanac.main.ui;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.velviria.almanac.main.R;
import com.velviria.almanac.main.databinding.MainFragmentHuangliRemindBinding;
import com.velviria.almanac.main.fragment.RemindFragment;
import com.velviria.almanac.util.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each reminder tab shows its stored time, or its kind's default hour when none is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChuYiRemindActivityTest.TestApp.class)
public class NotifySettingActivityTest {

    /**
     * JUnit applies this rule around each test method in the class.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * Finds a page by the tag "f" plus its position, so the page must already be created; an
     * unknown tag gives null and the call throws a NullPointerException, and another fragment type
     * fails the cast.
     */
    private MainFragmentHuangliRemindBinding tab(NotifySettingActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return ((RemindFragment) fragment).getViewBinding();
    }

    @Test
    public void tabsShowStoredTimeOrDefaultHour() {
        Calendar stored = Calendar.getInstance();
        // Only the hour and minute are set, so the date stays today; the wheels show only the hour
        // and minute.
        stored.set(Calendar.HOUR_OF_DAY, 6);
        stored.set(Calendar.MINUTE, 45);
        // This is stored before the activity is built, so tab 0 finds 6:45 when its fragment is
        // first created.
        NotificationHelper.INSTANCE.setRemindTime(0, stored.getTimeInMillis());

        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        // Idling runs work posted to the main thread before the fragment lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        MainFragmentHuangliRemindBinding huangli = tab(activity, 0);
        // Wheel positions equal the values: a stored 6:45 gives hour item 6 and minute item 45.
        assertEquals(6, huangli.wheelHour.getCurrentItem());
        assertEquals(45, huangli.wheelMinute.getCurrentItem());

        // Passing false switches pages at once, and the idle that follows lets page 1 be created
        // before it is looked up.
        activity.getViewBinding().viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        MainFragmentHuangliRemindBinding festival = tab(activity, 1);
        // This test stores nothing for tab 1, so the expected 9 and 0 are that tab's default time.
        assertEquals(9, festival.wheelHour.getCurrentItem());
        assertEquals(0, festival.wheelMinute.getCurrentItem());
    }

    @Test
    public void festivalTabNamesEachKindOnceAndShowsItsChecks() {
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        activity.getViewBinding().viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        MainFragmentHuangliRemindBinding festival = tab(activity, 1);
        RecyclerView rows = festival.rvFestival;
        // A RecyclerView has children only after measure and layout. An exact width with an
        // unbounded height lets every row be laid out, so getChildCount counts all rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
            // the selected mark of every row shows
            assertTrue(row.findViewById(R.id.ivCheck).getHeight() > 0);
        }
        // Seven rows together with seven distinct names mean no name appears twice.
        assertEquals(7, rows.getChildCount());
        assertEquals(7, names.size());
        RecyclerView sounds = festival.rvSound;
        sounds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sounds.layout(0, 0, 480, sounds.getMeasuredHeight());
        // Only the first sound row's check mark is tested.
        assertTrue(sounds.getChildAt(0).findViewById(R.id.ivCheck).getHeight() > 0);
    }
}
