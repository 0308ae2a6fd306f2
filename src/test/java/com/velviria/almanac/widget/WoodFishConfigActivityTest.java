/*
 * Drives WoodFishConfigActivity against widgets saved in WidgetStore, with KeyValueStore
 * initialised before each test. The first test opens the screen for a saved wooden-fish widget and
 * checks the name and tips shown. It then taps the preview icon twice to see the counter, edits
 * the tips, saves, and reads the stored config back. The second test pushes sound rules straight
 * into the activity's BaseWidgetViewModel. It checks that the sound list keeps only the rule that
 * parses and is already on disk, and that this rule is selected.
 */
package com.velviria.almanac.widget;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.velviria.almanac.base.adapter.WidgetStyleAdapter;
import com.velviria.almanac.base.bean.WidgetBean;
import com.velviria.almanac.base.bean.WidgetConfig;
import com.velviria.almanac.base.bean.WidgetRule;
import com.velviria.almanac.base.bean.WoodenFishConfig;
import com.velviria.almanac.mvvm.BaseWidgetViewModel;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.widget.activity.WoodFishConfigActivity;
import com.velviria.almanac.widget.databinding.AlcActivityWoodFishBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import almanac.db.WidgetStore;
import app.sound.WidgetSoundStore;
import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wooden-fish widget's config screen shows a saved widget, counts preview taps and saves edits back. */
@RunWith(RobolectricTestRunner.class)
public class WoodFishConfigActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KeyValueStore.initialize(app);
    }

    @Test
    public void showsSavedWidgetAndSavesEditedTips() {
        WidgetBean bean = new WidgetBean();
        bean.setName("木魚A");
        bean.setType("gj_dzmy");
        bean.setSize(1);
        // The config is stored as its Gson JSON. Its tips text is what tvTips must show, and its
        // second argument, 0, is the sound id.
        bean.setConfig(GsonUtils.toJson(new WoodenFishConfig(0, 0, "平安", null, 0xFFFFFFFF, 0xFF000000)));
        // saveWidget returns the new row id. The intent passes it as "ID" so the screen loads this
        // widget.
        int id = WidgetStore.getInstance(app).saveWidget(bean);

        Intent intent = new Intent(app, WoodFishConfigActivity.class)
                .putExtra("FROM", 1).putExtra("ID", id).putExtra("TYPE", "gj_dzmy");
        // setup() runs create, start and resume, so the bound views are already filled when they
        // are read.
        WoodFishConfigActivity activity = Robolectric.buildActivity(WoodFishConfigActivity.class, intent).setup().get();
        AlcActivityWoodFishBinding binding = activity.getViewBinding();
        assertEquals("木魚A", binding.tvName.getText().toString());
        assertEquals("平安", binding.tvTips.getText().toString());

        binding.ivIcon.performClick();
        binding.ivIcon.performClick();
        // Each tap on the icon adds one, so two taps show the count 2 followed by its suffix.
        assertEquals("2次", binding.tvCount.getText().toString());

        // The spaces around the new tips are trimmed on save, as the stored value checked below
        // shows.
        binding.etTips.setText(" 心靜 ");
        binding.btnSave.performClick();
        // The looper is idled so any work the save posted to the main thread finishes before the
        // store is read.
        shadowOf(Looper.getMainLooper()).idle();

        WidgetBean saved = WidgetStore.getInstance(app).getWidget(id);
        assertEquals("心靜", saved.getWoodFishConfig().getTips());
        // Editing the tips leaves the stored name unchanged.
        assertEquals("木魚A", saved.getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundsAfterOneThatFailsStillShowAndTheStoredOneIsSelected() throws Exception {
        // the stored sound, the third rule's, was downloaded before
        assertTrue(WidgetSoundStore.INSTANCE.getSoundFile(app, 33).createNewFile());
        WidgetBean bean = new WidgetBean();
        bean.setType("gj_dzmy");
        bean.setSize(1);
        // Sound id 33 in the saved config is the one the list must end up selecting.
        bean.setConfig(GsonUtils.toJson(new WoodenFishConfig(0, 33, "平安", null, 0xFFFFFFFF, 0xFF000000)));
        int id = WidgetStore.getInstance(app).saveWidget(bean);
        // no type: the screen asks no server for its rules, so only the sounds given below arrive
        Intent intent = new Intent(app, WoodFishConfigActivity.class).putExtra("FROM", 1).putExtra("ID", id);
        WoodFishConfigActivity activity = Robolectric.buildActivity(WoodFishConfigActivity.class, intent).setup().get();

        // a rule that does not parse, then one whose download fails, then the stored one
        WidgetRule[] rules = GsonUtils.getGson().fromJson("[{'id':31,'content':'not json','rule_sign':'ys'},"
                + "{'id':32,'content':\"{'name':'缽','url':'http://127.0.0.1:1/32.wav'}\",'rule_sign':'ys'},"
                + "{'id':33,'content':\"{'name':'鐘','url':'http://127.0.0.1:1/33.wav'}\",'rule_sign':'ys'}]", WidgetRule[].class);
        // Setting the widget config LiveData on the activity-scoped view model hands the screen
        // the three rules directly, as a fetched config would.
        new ViewModelProvider(activity).get(BaseWidgetViewModel.class).getWidgetConfig().setValue(new WidgetConfig("ys", Arrays.asList(rules), null));
        WidgetStyleAdapter sounds = (WidgetStyleAdapter) activity.getViewBinding().rvSound.getAdapter();
        // Rule handling finishes asynchronously, so the looper is run until rule 33 is selected or
        // the 2000 limit passes.
        Screens.idleUntil(2000, () -> sounds.getCurrentSelect() == 33);
        // Only rule 33 is listed. Rule 31's content is not JSON, and rule 32's download from a
        // closed local port fails, yet neither one stops 33 from appearing.
        assertEquals(1, sounds.getItemCount());
        assertEquals(33, sounds.getCurrentSelect());
    }
}
