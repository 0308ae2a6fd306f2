package com.velviria.almanac.widget;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velviria.almanac.base.bean.WidgetBean;
import com.velviria.almanac.base.bean.WoodenFishConfig;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.widget.activity.WoodFishConfigActivity;
import com.velviria.almanac.widget.databinding.AlcActivityWoodFishBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import almanac.db.WidgetStore;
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
        bean.setConfig(GsonUtils.toJson(new WoodenFishConfig(0, 0, "平安", null, 0xFFFFFFFF, 0xFF000000)));
        int id = WidgetStore.getInstance(app).saveWidget(bean);

        Intent intent = new Intent(app, WoodFishConfigActivity.class)
                .putExtra("FROM", 1).putExtra("ID", id).putExtra("TYPE", "gj_dzmy");
        WoodFishConfigActivity activity = Robolectric.buildActivity(WoodFishConfigActivity.class, intent).setup().get();
        AlcActivityWoodFishBinding binding = activity.getViewBinding();
        assertEquals("木魚A", binding.tvName.getText().toString());
        assertEquals("平安", binding.tvTips.getText().toString());

        binding.ivIcon.performClick();
        binding.ivIcon.performClick();
        assertEquals("2次", binding.tvCount.getText().toString());

        binding.etTips.setText(" 心靜 ");
        binding.btnSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WidgetBean saved = WidgetStore.getInstance(app).getWidget(id);
        assertEquals("心靜", saved.getWoodFishConfig().getTips());
        assertEquals("木魚A", saved.getName());
        assertTrue(activity.isFinishing());
    }
}
