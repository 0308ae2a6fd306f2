/*
 * Drives the 2x2 holder provider in two states. With no content bound, its container starts the
 * content picker. With a wooden-fish WidgetBean saved in WidgetStore and bound through
 * WidgetRepository, the click broadcast goes straight to onReceive, and the count is read back
 * from KeyValueStore and from the redrawn view. setUp initializes the store before either test
 * touches it and keeps one shadow widget manager for both tests.
 */
package com.velviria.almanac.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.base.bean.WidgetBean;
import com.velviria.almanac.base.bean.WoodenFishConfig;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.widget.activity.WidgetListActivity;

import com.velviria.almanac.main.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import almanac.db.WidgetStore;
import repository.WidgetRepository;
import storage.KeyValueStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 2x2 holder widget: placed empty it offers the content list; holding a wooden fish it counts the day's taps. */
@RunWith(RobolectricTestRunner.class)
public class AlcWidgetHolder2x2Test {

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KeyValueStore.initialize(app);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @Test
    public void emptyWidgetDrawsAndOpensTheContentList() {
        int widgetId = widgets.createWidget(AlcWidgetHolder2x2.class, R.layout.alc_wdt_holder_2x2);

        View container = widgets.getViewFor(widgetId).findViewById(R.id.container);
        assertNotNull(container);
        // The second text found in the empty container is the pick prompt.
        assertEquals(app.getString(R.string.alc_wdt_holder_pick), Screens.texts(container).get(1));
        container.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetListActivity.class.getName(), started.getComponent().getClassName());
        // WIDGET_ID tells the picker which placed widget to fill. This holder sends TYPE 1, while
        // the 2x3 and 4x4 holders in WidgetProvidersTest send 3 and 4.
        assertEquals(widgetId, started.getIntExtra("WIDGET_ID", -1));
        assertEquals(1, started.getIntExtra("TYPE", -1));
    }

    @Test
    public void woodFishTapsAreCountedPerDay() {
        int widgetId = widgets.createWidget(AlcWidgetHolder2x2.class, R.layout.alc_wdt_holder_2x2);
        WidgetBean bean = new WidgetBean();
        bean.setName("木魚");
        bean.setType("gj_dzmy");
        bean.setSize(1);
        bean.setConfig(GsonUtils.toJson(new WoodenFishConfig(0, 0, "功德", null, -2, 0xFF000000)));
        // saveWidget returns the new record id, and bind links that record to the placed widget so
        // that onReceive can find its content.
        int recordId = WidgetStore.getInstance(app).saveWidget(bean);
        WidgetRepository.bind(recordId, widgetId);

        // yesterday's taps do not count today
        KeyValueStore.putLong("wood_fish_time", System.currentTimeMillis() - 24L * 3600 * 1000);
        KeyValueStore.putInt("wood_fish_count", 37);

        // A fresh provider instance receives the broadcast directly, the way the system delivers
        // it, with no PendingIntent involved.
        AlcWidgetHolder2x2 provider = new AlcWidgetHolder2x2();
        Intent tap = new Intent("oms.mmc.app.almanac.wood_fish_click").putExtra("WIDGET_ID", widgetId);
        provider.onReceive(app, tap);
        provider.onReceive(app, tap);

        assertEquals(2, KeyValueStore.getInt("wood_fish_count", 0));
        // Tapping leaves the link between record and widget as it was.
        assertEquals(recordId, WidgetRepository.getConfigId(widgetId));
        // no icon picked yet: the widget still shows the new count
        assertEquals("2次", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.tv_count)).getText().toString());
    }
}
