package com.velviria.almanac.qifu.activity;

import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.util.res.ModeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import account.LoginService;
import app.vip.RecordManager;
import oms.mmc.app.MMCApplication;
import storage.KeyValueStore;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;

/** The qifu home shows the altar fragment, labelled with the name the user gave the altar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QiFuMainActivityTest.TestApp.class)
public class QiFuMainActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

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
    public void showsStoredAltarName() {
        // The hub labels the altar with the current record's name unless it is the example record;
        // RecordManager lives for the whole JVM, so a record chosen by an earlier test is put back.
        RecordManager.INSTANCE.getCurrentRecord().setValue(RecordManager.INSTANCE.createExampleRecord());
        ModeUtil.putString(RuntimeEnvironment.getApplication(), "key_qifu_name", "王小明");

        QiFuMainActivity activity = Robolectric.buildActivity(QiFuMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TextView name = activity.findViewById(R.id.qifuGongfengName);
        assertEquals("王小明", name.getText().toString());
    }
}
