package app.timezone;

import java.util.TimeZone;

/** The device's time zone as a contact stores it. */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    /** The device's current offset from UTC in whole hours (8 for Beijing time). */
    public static int getTimeZoneDiff() {
        TimeZone zone = TimeZone.getDefault();
        return zone.getOffset(System.currentTimeMillis()) / 3600000;
    }
}
