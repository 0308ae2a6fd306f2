package com.velviria.almanac.perpetualcalendar;

import android.os.Bundle;

import java.util.Calendar;

/**
 * What CalendarServiceImpl asks of the calendar tab's fragment.
 */
public interface PerpetualCalendarFragment {

    /** Arguments for a calendar fragment opened at this time (epoch millis). */
    static Bundle getArguments(long dateTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("ext_data", dateTime);
        return bundle;
    }

    void removeAllAd();

    void notificationDataChange(int mode);

    void showDate(Calendar calendar);

    Popup getPupWindow();

    /** Shows a short message over the calendar. */
    interface Popup {
        void show(String message);
    }
}
