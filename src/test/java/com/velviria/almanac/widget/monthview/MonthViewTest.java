/*
 * Lays out a MonthView at a fixed 700 px width and taps it with a down and an up event at one
 * point. It checks that selectDate does not call the date-picked listener. It also checks that a
 * tap picks the day under the touch, reports it as user-made, and updates getSelectedDate.
 */
package com.velviria.almanac.widget.monthview;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velviria.almanac.base.algorithmic.modul.AlmanacDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import dateinfo.DateInfoFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The calendar tab's month grid: a tap picks the day under it; moves made in code are not reported. */
@RunWith(RobolectricTestRunner.class)
public class MonthViewTest {

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapPicksTheDayUnderIt() {
        Context context = RuntimeEnvironment.getApplication();
        MonthView view = new MonthView(context);
        view.setDataProvider(DateInfoFactory.createFromContext(context));
        List<AlmanacDate> picked = new ArrayList<>();
        List<Boolean> fromUser = new ArrayList<>();
        view.setOnDatePickedListener((date, forward, user, jump) -> {
            picked.add(date);
            fromUser.add(user);
        });
        // The month here is zero-based, so 1 is February, matching the AlmanacDate(2024, 1, 15)
        // checked later. A move made in code leaves the listener silent.
        view.selectDate(2024, 1, 10);
        assertTrue(picked.isEmpty());

        int width = 700;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        // February 2024 starts on a Thursday: with Sunday first, the 15th is row 2, column 4.
        float cell = width / 7f;
        // The test assumes a header 28 dp tall above the rows, and rows 0.85 of a cell's width
        // tall, which is 85 px here.
        float header = 28 * context.getResources().getDisplayMetrics().density;
        float cellHeight = cell * 0.85f;
        // x = 450 is the middle of column 4, and y = 28·density + 212.5 is the middle of row 2,
        // both counted from zero. That cell holds the 15th.
        tap(view, cell * 4.5f, header + cellHeight * 2.5f);

        assertEquals(1, picked.size());
        assertEquals(new AlmanacDate(2024, 1, 15), picked.get(0));
        assertTrue(fromUser.get(0));
        assertEquals(new AlmanacDate(2024, 1, 15), view.getSelectedDate());
    }
}
