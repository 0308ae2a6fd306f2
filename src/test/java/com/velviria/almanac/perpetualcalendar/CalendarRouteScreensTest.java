/*
 * Starts the /calendar/act/order route through ARouter with a "from" extra and checks that the
 * started Intent targets OrderActivity. It then builds that activity from the same Intent and
 * looks for the extra among the texts Screens.texts collects from its window.
 */
package com.velviria.almanac.perpetualcalendar;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.almanac.perpetualcalendar.activity.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

/** The calendar group's routes (here /calendar/act/order) open their screen, which shows what it was sent. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRouteScreensTest {

    /**
     * JUnit applies this rule around each test method in the class.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void orderRouteOpensScreenWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/calendar/act/order").withString("from", "calendar").navigation(app);
        // Idling comes before getNextStartedActivity, so a start posted to the main thread is
        // already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // getComponent() is null for an Intent without a component, so a route that doesn't
        // resolve to a class fails here with an exception.
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the same Intent passes the route's extras to the activity.
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        List<String> shown = Screens.texts(activity.getWindow().getDecorView());
        // The failure message lists every text found. The expected text is "from: " followed by
        // the extra's value.
        assertTrue(shown.toString(), shown.contains("from: calendar"));
    }
}
