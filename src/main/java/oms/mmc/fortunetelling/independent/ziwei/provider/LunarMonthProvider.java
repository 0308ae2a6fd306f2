package oms.mmc.fortunetelling.independent.ziwei.provider;

import java.util.Locale;

/** Lunar months as the ziwei services name them: yyyyMM. */
public class LunarMonthProvider {
    /** month counts on past 12 into the next years: (2024, 14) is "202502". */
    public static String getYearMonth(int year, int month) {
        return String.format(Locale.US, "%d%02d", year + (month - 1) / 12, (month - 1) % 12 + 1);
    }
}
