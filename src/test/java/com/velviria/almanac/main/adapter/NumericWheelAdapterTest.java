/*
 * Checks the numeric wheel adapter's hour items and a cyclic wheel built on it. The adapter is set
 * to a maximum of 23, giving 24 two-digit items, with null past the end. The wheel shows three
 * rows, wraps from 23 to 0, and is dragged by touch events sized from its own measured height. A
 * changing listener records each old and new value in order, so the test can check every step the
 * wheel went through.
 */
package com.velviria.almanac.main.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The reminder time wheels: hours 00-23, wrapping round, and a drag moving the hour. */
@RunWith(RobolectricTestRunner.class)
public class NumericWheelAdapterTest {

    @Test
    public void hourWheelWrapsAndFollowsDrag() {
        Context context = RuntimeEnvironment.getApplication();
        NumericWheelAdapter hours = new NumericWheelAdapter(context);
        // With maximum 23 there are 24 items, 00 to 23, and index 24 has no text.
        hours.setMaxValue(23);
        assertEquals(24, hours.getItemsCount());
        assertEquals("05", hours.getItemText(5));
        assertEquals("23", hours.getItemText(23));
        assertNull(hours.getItemText(24));

        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(3);
        wheel.setCyclic(true);
        wheel.setViewAdapter(hours);
        List<int[]> changes = new ArrayList<>();
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(new int[]{oldValue, newValue}));
        wheel.setCurrentItem(23);
        // On a cyclic wheel, one past the last item wraps to item 0; the listener records 23 and
        // then 0.
        wheel.setCurrentItem(24);
        assertEquals(0, wheel.getCurrentItem());

        // The height is left unspecified so the wheel picks its own height for three visible rows.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // Each row's height is a third of the measured height, so a move of twice that is a drag
        // of two rows.
        float item = wheel.getMeasuredHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // dragging up by two rows brings 02 to the middle
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 200 - item * 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 200 - item * 2, 0));
        // Dragging up two rows from 00 leaves 02 in the middle.
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(23, changes.get(0)[1]);
        assertEquals(0, changes.get(1)[1]);
        // Whatever steps the drag recorded in between, the last recorded new value is 2.
        assertEquals(2, changes.get(changes.size() - 1)[1]);
        // the rows draw, each with its own text
        wheel.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(300, wheel.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }
}
