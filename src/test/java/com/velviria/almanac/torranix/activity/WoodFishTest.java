/*
 * Checks the wood fish screen and its settings screen against KeyValueStore and CountStore. The
 * first test taps the fish twice and counts the views added to the floating layout. After
 * finish(), it reads the day and total counts saved under "key_yunshi_type". The settings tests
 * store choices first and check what the screen shows. They then change the controls, press back,
 * and read the stored values, including the gap, which is the seek bar's progress divided by ten.
 */
package com.velviria.almanac.torranix.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velviria.almanac.torranix.databinding.SlgActivityWoodFishSettingBinding;
import com.velviria.almanac.util.CountStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wood fish: taps are counted and kept on closing; its settings screen shows and saves the stored choices. */
@RunWith(RobolectricTestRunner.class)
public class WoodFishTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is initialized before any screen reads or writes counts or settings.
        KeyValueStore.initialize(app);
    }

    @Test
    public void tapsAreCountedAndSavedOnClose() {
        ActivityController<WoodFishActivity> controller =
                Robolectric.buildActivity(WoodFishActivity.class, new Intent(app, WoodFishActivity.class)).setup();
        WoodFishActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        List<View> rising = new ArrayList<>();
        // Every view added to the floating layout is collected, so the test can count one "+1" per
        // tap.
        activity.getViewBinding().getOneLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { rising.add(child); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        View fish = activity.getViewBinding().woodenFishView;
        fish.performClick();
        fish.performClick();
        // Idling runs the work the taps posted, so the label and the added views are in place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // each tap counts on screen and sends up a "+1"
        assertTrue(activity.getViewBinding().tvTodayNum.getText().toString().endsWith("2"));
        assertEquals(2, rising.size());
        assertTrue(((ImageView) rising.get(0)).getDrawable() != null);

        // Finishing the activity is what saves the counts; both the day count and the total then
        // read 2.
        activity.finish();
        assertTrue(activity.isFinishing());
        assertEquals(2L, CountStore.getTodayCount("key_yunshi_type"));
        // A total of 2 means nothing was counted earlier under this key.
        assertEquals(2L, CountStore.getTotalCount("key_yunshi_type", 0L));
    }

    @Test
    public void settingsShowStoredChoicesAndSaveOnBack() {
        // Manual mode with a stop count of 20 is stored before the screen opens.
        KeyValueStore.put("key_woodfish_auto", false);
        KeyValueStore.put("key_woodfish_stop_count", 20);
        WoodFishSettingActivity activity = Robolectric.buildActivity(WoodFishSettingActivity.class,
                new Intent(app, WoodFishSettingActivity.class)).setup().get();
        SlgActivityWoodFishSettingBinding b = activity.getViewBinding();

        // manual mode: the stop and gap settings are hidden
        assertTrue(b.tvHand.isSelected());
        // The stop settings stay hidden in manual mode.
        assertEquals(View.GONE, b.clStop.getVisibility());
        assertEquals("20", b.etCount.getText().toString());

        b.tvAuto.performClick();
        // After this click, the stop mode is read back below as false.
        b.tvCountStop.performClick();
        b.etCount.setText("108");
        // Progress 7 is saved as a 0.7 gap, i.e. progress divided by ten.
        b.sbGap.setProgress(7);
        // Pressing back saves the choices and finishes the screen.
        activity.onBackPressed();

        assertTrue(KeyValueStore.getBoolean("key_woodfish_auto", false));
        assertEquals(108, KeyValueStore.getInt("key_woodfish_stop_count", 0));
        assertFalse(KeyValueStore.getBoolean("key_woodfish_stop_mode", true));
        assertEquals(0.7f, KeyValueStore.getFloat("key_woodfish_gap", 0f), 0.001f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsStartAtAHalfSecondGapWhenNoneIsStored() {
        // With no stored gap, the seek bar starts at 5, and pressing back stores 0.5.
        KeyValueStore.remove("key_woodfish_gap");
        WoodFishSettingActivity activity = Robolectric.buildActivity(WoodFishSettingActivity.class,
                new Intent(app, WoodFishSettingActivity.class)).setup().get();
        assertEquals(5, activity.getViewBinding().sbGap.getProgress());
        activity.onBackPressed();
        assertEquals(0.5f, KeyValueStore.getFloat("key_woodfish_gap", 0f), 0.001f);
    }
}
