/*
 * Launches the almanac picture screen through its Launcher with a tab index and builds it from the
 * started intent. The first test lands on tab 3 of six, the direction picture, taps its image and
 * checks the preview intent's image list. The second lands on tab 2 and checks the first row of
 * the 地母經 year list. Fragments are found by type among the activity's attached fragments, and the
 * main looper is idled after setup so posted work finishes.
 */
package com.velviria.almanac.almanac.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.fragment.AlcDimuFragment;
import com.velviria.almanac.almanac.fragment.AlcDirectionFragment;
import com.velviria.almanac.base.api.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Almanac pictures: start(context, 3) opens on the direction picture; tapping it previews the configured image; the 地母經 tab lists its years with pictures. */
@RunWith(RobolectricTestRunner.class)
public class AlcPictureActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The key-value store is initialized before any screen starts.
        KeyValueStore.initialize(app);
    }

    @Test
    public void opensOnTheRequestedPictureAndPreviewsIt() {
        // Index 3 selects the fourth tab, whose title is the alc_fangwei string.
        AlcPictureActivity.Launcher.start(app, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AlcPictureActivity activity = Robolectric.buildActivity(AlcPictureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.vTabBar);
        assertEquals(6, tabs.getTabCount());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(activity.getString(R.string.alc_fangwei), tabs.getTabAt(3).getText().toString());

        AlcDirectionFragment direction = null;
        // Keeps the last AlcDirectionFragment found; the check below fails if the direction tab's
        // fragment is not attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlcDirectionFragment) direction = (AlcDirectionFragment) f;
        }
        assertTrue(direction != null);
        direction.requireView().findViewById(R.id.vRimgUp).performClick();
        // The preview is started from the activity, so its intent is read from the activity's
        // shadow.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewUI.class.getName(), preview.getComponent().getClassName());
        ArrayList<String> images = preview.getStringArrayListExtra("images");
        // The first entry of the "images" extra must contain the configured picture's name.
        assertTrue(String.valueOf(images), images.get(0).contains("7c4ee844c29c48a72edd674d0cc20790"));
        // the picture comes from the app's server setting, not a fixed outside host
        assertTrue(String.valueOf(images), images.get(0).startsWith(ApiClient.getApiUrl() + "/"));
    }

    @Test
    public void dimuListsItsYearsWithTheirPictures() {
        AlcPictureActivity.Launcher.start(app, 2);
        AlcPictureActivity activity = Robolectric.buildActivity(AlcPictureActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlcDimuFragment dimu = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlcDimuFragment) dimu = (AlcDimuFragment) f;
        }
        RecyclerView list = dimu.requireView().findViewById(R.id.vRvDimuList);
        // Width is exactly 1080 and height at most 1920, then the list is laid out so the row at
        // position 0 is bound; findViewHolderForAdapterPosition returns null for rows that are not
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row's name pairs the year with its ganzhi year name, here "2025 乙巳年".
        assertEquals("2025 乙巳年", ((TextView) row.findViewById(R.id.vTvName)).getText().toString());
        assertTrue(row.findViewById(R.id.vRimgDimu) instanceof ImageView);
    }
}
