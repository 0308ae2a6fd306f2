/*
 * Drives the huangli details screen through its companion start helper under Robolectric: the
 * intent that helper fires is taken from the application's shadow, the activity is built from it,
 * and the main looper is drained before the title and tab strip are read. A second test leaves the
 * screen out and feeds the WuHou view model the almanac computed for the same day, then reads the
 * first row of its first item. KeyValueStore is set up before each test.
 */
package com.velviria.almanac.almanac.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.bean.HuangLiDetailsData;
import com.velviria.almanac.almanac.vm.HuangLiDetailsVm;
import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.velviria.almanac.base.enum_.AlmanacType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Huangli term details: opened for a date and a term, it titles the page with that date and selects the term's tab. */
@RunWith(RobolectricTestRunner.class)
public class HuangLiDetailsMainActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Before
    public void setUp() {
        // The store is initialised against the test's application before anything starts, and this
        // runs for every test because each one gets its own Robolectric application.
        KeyValueStore.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensOnTheTermOfTheGivenDay() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        // Noon keeps a shift of a few hours either way on the same calendar day, so the title
        // stays 2024年05月01日.
        day.set(2024, Calendar.MAY, 1, 12, 0, 0);
        // Here the helper only fires an intent on the application; the activity is built from that
        // intent below, so the extras it carries are exactly what is under test.
        HuangLiDetailsMainActivity.Companion.start(app, "taishen", day.getTimeInMillis());
        Intent intent = shadowOf(app).getNextStartedActivity();
        HuangLiDetailsMainActivity activity = Robolectric.buildActivity(HuangLiDetailsMainActivity.class, intent).setup().get();
        // Runs the work that creation posted to the main looper, so the title and the tab
        // selection are settled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2024年05月01日", activity.getViewBinding().titleBar.getFullBinding().titleText.getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The key taishen must select the tab labelled 胎神 out of the 16.
        assertEquals(16, tabs.getTabCount());
        assertEquals("胎神", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void wuhouCountsTheDaysSinceTheTermBegan() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 1, 12, 0, 0);
        HuangLiDetailsVm vm = new HuangLiDetailsVm();
        vm.init(AlmanacType.WuHou);
        vm.onDataChange(AlmanacCalculator.calculate(RuntimeEnvironment.getApplication(), day));
        // 谷雨 began on 2024-04-19, so 1 May is its 13th day, in its last pentad.
        String text = ((HuangLiDetailsData) vm.getItemListData().getValue().get(0)).getList().get(0).getValue();
        // The whole row text is passed as the failure message, so a mismatch shows what was
        // actually written.
        assertTrue(text, text.contains("今天是谷雨节气中的第13天，物候为谷雨末候"));
    }
}
