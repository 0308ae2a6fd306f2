/*
 * Static shortcuts that look up the main service from ServiceLocator on every call and either
 * return its activity classes or hand navigation to it. Only startMainWithTab builds its own
 * Intent.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import service.ServiceLocator;

public final class CalendarNavigator {

    public static Class<?> getMainActivityClass() {
        return ServiceLocator.getInstance().getMainService().getMainActivityClass();
    }

    public static Class<?> getSplashClass() {
        return ServiceLocator.getInstance().getMainService().getSplashClass();
    }

    public static Class<?> getNoteActivityClass() {
        return ServiceLocator.getInstance().getMainService().getNoteActivityClass();
    }

    public static void openHome() {
        ServiceLocator.getInstance().getMainService().openHome();
    }

    /**
     * 以一个确定的Tab去打开MainActivity
     *
     * @param action  Tab的tag
     */
    public static void startMainWithTab(Context context, String action) {
        // Targets the class the main service reports and puts the tab under "action_tab_type", the
        // same key AlmanacRouter uses for ACTION_TAB_TYPE.
        Intent intent = new Intent(context, ServiceLocator.getInstance().getMainService().getMainActivityClass());
        intent.putExtra("action_tab_type", action);
        context.startActivity(intent);
    }

    public static void openCalendar(Activity activity, Calendar date) {
        ServiceLocator.getInstance().getMainService().openCalendar(activity, date);
    }

    public static void openCalendarWithTab(Activity activity, Calendar date, String tabTag) {
        ServiceLocator.getInstance().getMainService().openCalendarWithTab(activity, date, tabTag);
    }

    /**
     * Returns whatever date the main service reports for this activity; nothing is computed here.
     */
    public static Calendar getCalendar(Activity activity) {
        return ServiceLocator.getInstance().getMainService().getCalendar(activity);
    }
}
