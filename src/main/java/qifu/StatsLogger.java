package qifu;

import java.util.Map;

import oms.mmc.util.ChineseConverter;
import oms.mmc.util.DebugConfig;

/**
 * Text helpers of the prayer hall.
 */
public class StatsLogger {

    /** Server text (simplified) as the app shows it, in traditional characters. Null stays null. */
    public static String convertText(String text) {
        return ChineseConverter.toTraditional(text);
    }

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Logs a prayer-hall request: what it asks for, its address and its parameters. */
    public static void logRequest(String label, String url, Map<String, String> params) {
        DebugConfig.log(label + " " + url + " " + params);
    }
}
