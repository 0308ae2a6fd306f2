/*
 * Launches NotificationSettingActivity under TestApp and checks its switches against the state
 * kept by NotificationHelper. TestApp initializes KeyValueStore so the helper's stored flags can
 * be read and written. The first test stores only reminder 10 as off; the day switch shows off
 * while the first-day and weekly switches show on. A click on the first-day switch is then read
 * back as reminder 9 being off. The second test makes the system report notifications as blocked
 * and checks that the master switch and its stored flag both stay off after a click.
 */
package com.velviria.almanac.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velviria.almanac.settings.activity.NotificationSettingActivity;
import com.velviria.almanac.settings.databinding.SettingActivityRemindBinding;
import com.velviria.almanac.util.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import account.LoginService;
import oms.mmc.app.MMCApplication;
import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder switches show each reminder's stored state (on when never set) and store a change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotificationSettingActivityTest.TestApp.class)
public class NotificationSettingActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * Supplies inert values for the base application's abstract members and initializes the store
     * before any screen is created.
     */
    public static class TestApp extends MMCApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            KeyValueStore.initialize(this);
        }

        @Override
        public void onAppUpdate() {
        }

        @Override
        public LoginService createPayProvider() {
            return null;
        }

        @Override
        public String getChannelCode() {
            return "test";
        }
    }

    @Test
    public void switchesShowStoredRemindersAndSaveChanges() {
        // Only reminder 10 gets a stored value; the checks below show the switches with no stored
        // value as on.
        NotificationHelper.INSTANCE.setNotifyEnabled(10, false);

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationSettingActivity.class)).setup().get();
        SettingActivityRemindBinding binding = activity.getViewBinding();
        assertTrue(binding.swChuYi.isChecked());
        // Reminder 10, stored off, is the one whose switch shows unchecked.
        assertFalse(binding.swDayYunShi.isChecked());
        assertTrue(binding.swWeekYunShi.isChecked());

        // The click turns the first-day switch from on to off and stores that under reminder 9.
        binding.swChuYi.performClick();
        assertFalse(NotificationHelper.INSTANCE.isNotifyEnabledFor(9, true));
    }

    @Test
    public void masterSwitchTurnedOnWithoutSystemPermissionStaysOff() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow makes NotificationManager report notifications as disabled for the app.
        shadowOf(manager).setNotificationsEnabled(false);
        // The stored master flag starts off, so the click below is an attempt to turn it on.
        NotificationHelper.INSTANCE.setNotificationOpen(false);

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationSettingActivity.class)).setup().get();
        SettingActivityRemindBinding binding = activity.getViewBinding();
        binding.swOpenNotify.performClick();
        // Without system permission, the switch is put back to unchecked after the click.
        assertFalse(binding.swOpenNotify.isChecked());
        assertFalse(NotificationHelper.INSTANCE.isNotificationOpen());
    }
}
