package com.velviria.almanac.base.activity;

/**
 * Base of the almanac's older screens that may carry an ad: the lingji top bar and layout. Ads are a
 * stand-in here and show nothing, so no ad view is added.
 */
public abstract class AlcBaseAdActivity extends BaseLingJiActivity {

    /** Shows the screen's title. */
    protected void setupTitle(int titleRes) {
        setTitle(titleRes);
    }

    /** Logs an event of this screen. */
    protected void onEvent(String eventId) {
        analytics.Analytics.INSTANCE.onEvent(this, eventId, null);
    }

    protected void onEvent(String eventId, String label) {
        analytics.Analytics.INSTANCE.onEvent(this, eventId, label);
    }

    protected String[] getStringArray(android.content.Context context, int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }
}
