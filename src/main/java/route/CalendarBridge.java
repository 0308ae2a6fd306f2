/*
 * Static pass-throughs to the calendar service, which is looked up from ServiceLocator on every
 * call. Each method forwards its arguments unchanged and returns the service's result: arguments
 * or a fragment for a timestamp, a calendar-fragment check, showing a popup, and setting a
 * fragment's date.
 */
package route;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import service.ServiceLocator;

/**
 * 桥接实现
 */
public final class CalendarBridge {
    public static Bundle getArgs(long ts) {
        return ServiceLocator.getInstance().getCalendarService().createArguments(ts);
    }

    public static Fragment createFragment(long ts, int type) {
        return ServiceLocator.getInstance().getCalendarService().createFragment(ts, type);
    }

    public static boolean checkFragment(Fragment fragment) {
        return ServiceLocator.getInstance().getCalendarService().isCalendarFragment(fragment);
    }

    public static void showFragment(Fragment fragment, String tag) {
        ServiceLocator.getInstance().getCalendarService().showPopup(fragment, tag);
    }

    public static void setFragmentDate(Fragment fragment, Calendar calendar) {
        ServiceLocator.getInstance().getCalendarService().showDate(fragment, calendar);
    }
}
