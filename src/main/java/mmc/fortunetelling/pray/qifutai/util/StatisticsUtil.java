package mmc.fortunetelling.pray.qifutai.util;

import analytics.AnalyticsHelper;

/** The qifu screens' named events, handed to the app's statistics helper (no context needed). */
public class StatisticsUtil {

    public static void onEvent(String eventId) {
        AnalyticsHelper.onEvent(null, eventId);
    }

    public static void onEvent(String eventId, String label) {
        AnalyticsHelper.onEvent(null, eventId, label);
    }

    public static void onEventWithLabel(String eventId, String label) {
        AnalyticsHelper.onEvent(null, eventId, label);
    }
}
