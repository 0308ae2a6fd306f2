/*
 * Each method sends one voice-card usage event through Analytics, with the given text as the
 * event's label.
 */
package voice;

import android.content.Context;

import analytics.Analytics;

/** Usage events of the voice card. */
public class VoiceStats {

    public static void logPraise(Context context, String title) {
        Analytics.onEvent(context, "yuyin_praise", title);
    }

    public static void logTeacherClick(Context context, String nickname) {
        Analytics.onEvent(context, "yuyin_teacher_click", nickname);
    }

    public static void logPlayStart(Context context) {
        // The play-start event passes null as its label.
        Analytics.onEvent(context, "yuyin_play_start", null);
    }

    public static void logClick(Context context, String label) {
        Analytics.onEvent(context, "yuyin_click", label);
    }
}
