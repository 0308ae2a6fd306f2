/*
 * Opens the weather config activity with a configure intent that carries the id of a widget placed
 * through ShadowAppWidgetManager. It then checks the permission request made at startup, clicks
 * save and checks the result. The main looper is idled after setup, so a request posted after
 * startup is recorded too.
 */
package com.velviria.almanac.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.velviria.almanac.widget.config.AlcWidgetWeatherConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather 4x2 widget's config screen as the launcher opens it (APPWIDGET_CONFIGURE with the
 * id of a placed widget): without location permission it asks for it; Save redraws the widget and hands its id back with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class AlcWidgetWeatherConfigTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void asksForLocationAndSavesTheWidget() {
        Application app = RuntimeEnvironment.getApplication();
        // A placed widget id lets the screen redraw a real widget and hand the same id back.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AlcWidgetWeather4x2.class, R.layout.alc_wdt_weth_4x2);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, AlcWidgetWeatherConfig.class.getName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        AlcWidgetWeatherConfig activity = Robolectric.buildActivity(AlcWidgetWeatherConfig.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the most recent request is visible here, so coarse location has to be part of that
        // request.
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION));

        activity.findViewById(R.id.alc_weth_save_btn).performClick();
        // By the widget configuration contract, the launcher keeps the new widget only when the
        // activity returns RESULT_OK with the same EXTRA_APPWIDGET_ID.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
    }
}
