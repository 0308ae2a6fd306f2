/*
 * Launches the lunar reminder activity under Robolectric with a Calendar extra and checks the
 * texts its view binding shows. TestApp is the application Robolectric creates for these tests,
 * and NotifySettingActivityTest names it too, so its onCreate runs before any activity is built.
 */
package com.velviria.almanac.main.ui;

import android.content.Intent;

import com.velviria.almanac.main.databinding.MainActivityChuyiRemindBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import account.LoginService;
import oms.mmc.app.MMCApplication;
import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lunar 1st/15th reminder shows the lunar date of the day it was launched for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChuYiRemindActivityTest.TestApp.class)
public class ChuYiRemindActivityTest {

    /**
     * JUnit applies this rule around each test method in the class.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    public static class TestApp extends MMCApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            // The store is initialized after super.onCreate, so it is ready before any test body
            // builds an activity.
            KeyValueStore.initialize(this);
        }

        @Override
        public void onAppUpdate() {
        }

        @Override
        public LoginService createPayProvider() {
            // createPayProvider returns null here, so any code that asks this application for a
            // provider gets none.
            return null;
        }

        @Override
        public String getChannelCode() {
            return "test";
        }
    }

    @Test
    public void showsLunarDateOfTheGivenDay() {
        Calendar day = Calendar.getInstance();
        // set changes only the year, month and day and keeps the current time of day, which the
        // date texts checked below don't show.
        day.set(2024, Calendar.FEBRUARY, 24);   // lunar 2024-01-15 (甲辰)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChuYiRemindActivity.class);
        // Calendar is Serializable, so it goes into the Intent under the key "Data" through the
        // Serializable overload of putExtra.
        intent.putExtra("Data", day);

        // setup() takes the activity through create, start and resume, so the binding's views hold
        // their texts before the asserts read them.
        ChuYiRemindActivity activity = Robolectric.buildActivity(ChuYiRemindActivity.class, intent).setup().get();
        MainActivityChuyiRemindBinding binding = activity.getViewBinding();

        assertEquals("十五", binding.tvLunarDay.getText().toString());
        assertEquals("十五", binding.tvFestival.getText().toString());
        assertEquals("2024", binding.tvYear.getText().toString());
        // Spaces are removed before comparing, so a year text split by spaces still passes; the
        // raw text is the failure message.
        assertTrue(binding.tvLunarYear.getText().toString(), binding.tvLunarYear.getText().toString().replace(" ", "").equals("甲辰年"));
    }
}
