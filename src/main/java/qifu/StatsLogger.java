package qifu;

import oms.mmc.util.ChineseConverter;

/**
 * Text helpers of the prayer hall.
 */
public class StatsLogger {

    /** Server text (simplified) as the app shows it, in traditional characters. Null stays null. */
    public static String convertText(String text) {
        return ChineseConverter.toTraditional(text);
    }
}
