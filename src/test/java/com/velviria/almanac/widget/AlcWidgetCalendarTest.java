/*
 * Places the 2x2 and 4x2 calendar providers through Robolectric's ShadowAppWidgetManager, which
 * turns their RemoteViews into real views. The drawn text is then compared with today's Calendar
 * and with AlmanacCalculator's data for the same day. The text helper reads a TextView by id from
 * the drawn root.
 */
package com.velviria.almanac.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.base.algorithmic.AlmanacCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The calendar widgets draw today from the almanac data. */
@RunWith(RobolectricTestRunner.class)
public class AlcWidgetCalendarTest {

    @Test
    public void dailyCalendarShowsTodayAndItsLunarDate() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(AlcWidgetCalendar2x2.class, R.layout.alc_wdt_calendar_2x2);

        View view = widgets.getViewFor(widgetId);
        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(view, R.id.tv_day));
        assertEquals(AlmanacCalculator.getAlmanacData(app, today).lunarDateStr, text(view, R.id.tv_lunar));
    }

    @Test
    public void weekCalendarStartsOnSunday() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(AlcWidgetCalendar4x2.class, R.layout.alc_wdt_calendar_4x2);

        Calendar sunday = Calendar.getInstance();
        // This moves back to the Sunday of the current week. DAY_OF_WEEK is 1 for Sunday, so on a
        // Wednesday (4) it adds -3 days, and on a Sunday it adds 0.
        sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
        String first = text(widgets.getViewFor(widgetId), R.id.tv_day0);
        // tv_day0 holds the day number, a newline and more text, and only the part before the
        // first newline is compared.
        assertEquals(String.valueOf(sunday.get(Calendar.DAY_OF_MONTH)), first.substring(0, first.indexOf('\n')));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
