/*
 * Robolectric tests that decide which dialog fragment the bell screen shows from state put in the
 * key-value store before the activity is built. setUp binds the store to the test application, so
 * the tests and the activity read the same store. open drives the activity through its whole
 * lifecycle and drains the main looper, so that fragments committed at startup are attached before
 * any assertion runs.
 */
package com.velviria.almanac.torranix.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velviria.almanac.torranix.dialog.ZhuangZhongFinishDialog;
import com.velviria.almanac.torranix.dialog.ZhuangZhongTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Strike the bell: a first visit explains the ritual; after the three strikes a strike only shows the finish. */
@RunWith(RobolectricTestRunner.class)
public class ZhuangZhongTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This must run before any put and before open, because both tests and the activity read
        // this store.
        KeyValueStore.initialize(app);
    }

    private ZhuangZhongActivity open() {
        ZhuangZhongActivity activity = Robolectric.buildActivity(ZhuangZhongActivity.class,
                new Intent(app, ZhuangZhongActivity.class)).setup().get();
        // Dialog fragments shown during startup are committed through the main looper, so
        // getFragments can still be empty until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstVisitShowsTheTip() {
        ZhuangZhongActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ZhuangZhongTipDialog);
    }

    @Test
    public void afterThreeStrikesAStrikeShowsTheFinish() {
        // A strike time of now and a count of 3 put the state of a visit today that has reached
        // three strikes, and with it the screen opens with no dialog.
        KeyValueStore.put("key_zhuangzhong_time", System.currentTimeMillis());
        KeyValueStore.put("key_zhuangzhong_count", 3);
        ZhuangZhongActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        activity.getViewBinding().ivZhong.performClick();
        // The click commits its dialog through the main looper, so the looper is drained before
        // the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ZhuangZhongFinishDialog);
    }
}
