/*
 * Launches ChanXiuActivity, taps its icon, then launches the activity it started from that same
 * intent. The assertions check that the tap starts ZuoChanActivity and that the new screen's time
 * label starts at "05 : 00". setUp initializes KeyValueStore on the default test application
 * before either screen is built.
 */
package com.velviria.almanac.torranix.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Meditation: the monk opens the timer, which starts at five minutes. */
@RunWith(RobolectricTestRunner.class)
public class ChanXiuTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is initialized before any screen that reads it is created.
        KeyValueStore.initialize(app);
    }

    @Test
    public void monkOpensTheFiveMinuteTimer() {
        ChanXiuActivity chanXiu = Robolectric.buildActivity(ChanXiuActivity.class,
                new Intent(app, ChanXiuActivity.class)).setup().get();
        // Idling runs the work posted during setup before the icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        chanXiu.getViewBinding().ivIcon.performClick();
        Intent next = shadowOf(chanXiu).getNextStartedActivity();
        assertEquals(ZuoChanActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is used unchanged, so any extras it carries reach the timer screen.
        ZuoChanActivity zuoChan = Robolectric.buildActivity(ZuoChanActivity.class, next).setup().get();
        // The label shows minutes and seconds with spaces around the colon.
        assertEquals("05 : 00", zuoChan.getViewBinding().vTvTime.getText().toString());
    }
}
