package com.velviria.almanac.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First run while the app may not post notifications: the launcher opens the notification guide;
 * once notifications are on, confirming goes home and marks the guide as shown under the key the
 * launcher reads, so the next start skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void notifyGuideLeadsHomeOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Intent splash = new Intent(context, SplashActivity.class);

        Activity guide = Screens.launch(Screens.nextOf(Screens.launch(splash),
                NotifyGuideActivity.class, GuideActivity.class, HomeActivity.class));
        assertTrue(guide instanceof NotifyGuideActivity);
        assertFalse(GuideActivity.Companion.isGuideShown());

        shadowOf(nm).setNotificationsEnabled(true);
        guide.findViewById(R.id.btnConfirm).performClick();
        Intent home = Screens.nextOf(guide, HomeActivity.class);
        assertTrue(home.getBooleanExtra("ads", false));
        assertTrue(GuideActivity.Companion.isGuideShown());

        Intent again = Screens.nextOf(Screens.launch(splash), HomeActivity.class, GuideActivity.class, NotifyGuideActivity.class);
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
    }
}
