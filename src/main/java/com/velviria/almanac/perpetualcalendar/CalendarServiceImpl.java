/*
 * Connects the calendar fragment service interface to PerpetualCalendarFragment and
 * CalendarModePickerDialog, and is exposed through ARouter under its route path. The fragment
 * methods first run isCalendarFragment and do nothing for any other fragment. showModePicker sets
 * up and opens the mode picker dialog. The dialog's result then goes through deliverCalendarMode
 * to the caller's listener.
 */
package com.velviria.almanac.perpetualcalendar;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.calendar.CalendarMode;
import com.velviria.almanac.perpetualcalendar.dialog.CalendarModePickerDialog;

import java.util.Calendar;

import functional.Callback;

import service.CalendarFragmentService;

import kotlin.Unit;

@Route(path = "/calendar/service/main")
public class CalendarServiceImpl implements CalendarFragmentService {
    /**
     * Empty: nothing has to be set up before the other methods are called.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void removeAds(Fragment fragment) {
        // Any fragment that is not a PerpetualCalendarFragment, including null, is skipped without
        // an error.
        if (isCalendarFragment(fragment)) {
            ((PerpetualCalendarFragment) fragment).removeAllAd();
        }
    }

    @Override
    public void notifyDataChanged(Fragment fragment, int mode) {
        if (isCalendarFragment(fragment)) {
            ((PerpetualCalendarFragment) fragment).notificationDataChange(mode);
        }
    }

    @Override
    public void showDate(Fragment fragment, Calendar calendar) {
        if (isCalendarFragment(fragment)) {
            ((PerpetualCalendarFragment) fragment).showDate(calendar);
        }
    }

    @Override
    public boolean isCalendarFragment(Fragment fragment) {
        // A null fragment fails the instanceof test, so it gives false and every guarded method
        // above does nothing.
        return fragment != null && fragment instanceof PerpetualCalendarFragment;
    }

    @Override
    public Fragment createFragment(Object... params) {
        // The params are ignored. Each call returns a new CalendarFragment with no arguments set
        // here.
        return new CalendarFragment();
    }

    @Override
    public void showModePicker(LifecycleOwner owner, FragmentManager manager, Object mode, Callback<Object, Unit> listener, LifecycleObserver lifecycleObserver) {
        // A mode of any type other than CalendarMode ends the call: no dialog is shown and the
        // listener is never called.
        if (mode != null && !(mode instanceof CalendarMode)) {
            return;
        }

        // A null mode falls back to TraditionalMode, so the dialog is always built with a
        // CalendarMode.
        if (mode == null) {
            mode = CalendarMode.TraditionalMode.INSTANCE;
        }

        // The dialog's fully qualified class name is the result key passed to showNow.
        String resultKey = CalendarModePickerDialog.class.getName();
        CalendarModePickerDialog dialog = CalendarModePickerDialog.Companion.newInstance((CalendarMode) mode);
        // The observer is added before showNow, so it is already registered when the dialog is
        // shown.
        if (lifecycleObserver != null)
            dialog.getLifecycle().addObserver(lifecycleObserver);
        dialog.showNow(owner, manager, resultKey, (resultKeyDialog, bundle) -> {
            deliverCalendarMode(listener, resultKeyDialog, bundle);
        });
    }

    private static void deliverCalendarMode(Callback<Object, Unit> callback, String resultKey, Bundle bundle) {
        // The result is read from the "Data" entry of the bundle. If that entry is absent or null,
        // the listener is never called.
        CalendarMode calendarMode = (CalendarMode) bundle.getSerializable("Data");

        if (calendarMode != null) {
            callback.invoke(calendarMode);
        }
    }

    @Override
    public Bundle createArguments(long dateTime) {
        // Builds the arguments through a static helper on PerpetualCalendarFragment.
        return PerpetualCalendarFragment.getArguments(dateTime);
    }

    @Override
    public void showPopup(Fragment fragment, String message) {
        // Only a PerpetualCalendarFragment's popup window gets the message; any other fragment is
        // ignored.
        if (isCalendarFragment(fragment)) {
            ((PerpetualCalendarFragment) fragment).getPupWindow().show(message);
        }
    }
}
