package com.velviria.almanac.almanac.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import storage.KeyValueStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Huangli comparison: a first visit compares today with tomorrow, each column headed by its computed dates. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacCompareActivityTest {

    @Before
    public void setUp() {
        KeyValueStore.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void comparesTodayWithTomorrow() {
        Application app = RuntimeEnvironment.getApplication();
        AlmanacCompareActivity.Launcher.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AlmanacCompareActivity activity = Robolectric.buildActivity(AlmanacCompareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView columns = activity.findViewById(R.id.rvRowFirst);
        assertEquals(2, columns.getAdapter().getItemCount());
        columns.measure(0, 0);
        columns.layout(0, 0, 2000, 1000);
        TextView firstDate = columns.getChildAt(0).findViewById(R.id.tvDate);
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Calendar.getInstance().getTime());
        assertTrue(firstDate.getText().toString(), firstDate.getText().toString().startsWith(today + "\n"));
        assertTrue(firstDate.getText().toString(), firstDate.getText().toString().contains("年 星期"));
    }
}
