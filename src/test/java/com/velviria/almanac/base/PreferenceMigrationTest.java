package com.velviria.almanac.base;

import android.preference.PreferenceManager;

import com.velviria.almanac.util.res.ModeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The start's settings migration: legacy default preferences move into the app's own store one
 * version step per start, and on the second step a language index above 2 shifts down by one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AlmanacApplication.class)
public class PreferenceMigrationTest {

    @Test
    public void legacyLanguageMovesOverInTwoStarts() {
        AlmanacApplication app = (AlmanacApplication) RuntimeEnvironment.getApplication();
        ModeUtil.setPrefsVersion(app, 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("language", 3).commit();

        app.migratePreferences(app);
        assertEquals(1, ModeUtil.getPrefsVersion(app));
        assertEquals(3, ModeUtil.getLanguageIndex(app));

        // The next start reads the stored index into AppConfig before migrating again.
        app.initLocale();
        app.migratePreferences(app);
        assertEquals(2, ModeUtil.getPrefsVersion(app));
        assertEquals(2, ModeUtil.getLanguageIndex(app));
    }
}
