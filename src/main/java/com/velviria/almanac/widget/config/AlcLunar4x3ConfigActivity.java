/*
 * Configures the lunar 4x3 widget by plugging a lunar preview layout and controller into the
 * shared alpha-setting screen of AlcWidgetBaseConfigActivity. The base class calls
 * createContentView and createController while it builds its views, and it reads getAlphaKey to
 * load and store the alpha. saveConfig then stores the chosen alpha, rebuilds and pushes the
 * widget's RemoteViews, and returns RESULT_OK to the host.
 */
package com.velviria.almanac.widget.config;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import widgetalpha.AspectRatioHelper;
import widgetalpha.Lunar4x3Controller;

import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.velviria.almanac.util.res.ModeUtil;
import com.velviria.almanac.widget.AlcWidgetLunar4x3;
import com.velviria.almanac.widget.R;

import java.util.Calendar;

public class AlcLunar4x3ConfigActivity extends AlcWidgetBaseConfigActivity {
    @Override
    public void cancelConfig() {
        AlcLunar4x3ConfigActivity.this.finish();
    }

    @Override
    public void saveConfig() {
        ModeUtil.putWidgetAlpha(this, ((this).getAlphaKey()), ((this).alpha));

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance((this));
            // The views are built for the id captured by the base onCreate, while the result below
            // carries the id read again from extras, or -1 when that key is absent.
            RemoteViews views = new AlcWidgetLunar4x3().buildRemoteViews((this), ((this).appWidgetId));
            appWidgetManager.updateAppWidget(((this).appWidgetId), views);
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            this.setResult(RESULT_OK, resultValue);
        }

        AlcLunar4x3ConfigActivity.this.finish();
    }

    @Override
    public AspectRatioHelper createController() {
        return new Lunar4x3Controller(this);
    }

    @Override
    public View createContentView() {
        // Today's day info picks the layout: a holiday date gets the festival variant and any
        // other date gets the plain one.
        boolean isFest = AlmanacCalculator.getDayInfo(this, Calendar.getInstance()).isHoliday;
        int contentViewId = isFest ? R.layout.alc_wdt_lunar_fest_4x3 : R.layout.alc_wdt_lunar_4x3;
        return getLayoutInflater().inflate(contentViewId, null);
    }

    @Override
    public String getAlphaKey() {
        return "alpha_lunar4x3_key";
    }
}
