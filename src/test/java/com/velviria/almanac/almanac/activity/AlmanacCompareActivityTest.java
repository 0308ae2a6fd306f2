/*
 * Starts the huangli comparison through its Launcher on a fresh store and builds it from the
 * started intent. Both columns are bound directly through the adapter. The first line of each
 * column's date text is compared, as a set, with today and tomorrow formatted yyyy/MM/dd, so the
 * order of the two columns does not matter.
 */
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
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Huangli comparison: a first visit compares today with tomorrow, each column headed by its computed dates. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacCompareActivityTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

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
        // A first visit holds exactly two columns.
        assertEquals(2, columns.getAdapter().getItemCount());
        // Both items are created in one go; when their createTime ties, the VM's comparator may put either first.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        // Calendar carries over month ends: one day after 2024/02/29 gives 2024/03/01.
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = format.format(day.getTime());
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            // Each position gets its own holder, created and bound through the adapter without
            // relying on layout.
            RecyclerView.ViewHolder holder = columns.getAdapter().createViewHolder(columns, columns.getAdapter().getItemViewType(i));
            columns.getAdapter().bindViewHolder(holder, i);
            String text = ((TextView) holder.itemView.findViewById(R.id.tvDate)).getText().toString();
            assertTrue(text, text.contains("年 星期"));
            // Only the text before the first line break is kept.
            shown.add(text.substring(0, text.indexOf('\n')));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(today, tomorrow)), shown);
    }
}
