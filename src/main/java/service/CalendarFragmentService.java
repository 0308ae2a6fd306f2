/*
 * Declares what the app asks of the calendar module without naming any of that module's classes.
 * Arguments and results are plain Fragment, Bundle or Object, so caller and implementation must
 * agree on the actual types; ServiceLocator.getCalendarService looks the provider up.
 */
package service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Calendar;

import functional.Callback;
import kotlin.Unit;

/**
 * The perpetual-calendar module's provider (/calendar/service/main): makes the calendar tab's
 * fragment and shows its display-mode picker.
 */
public interface CalendarFragmentService extends IProvider {

    void removeAds(Fragment fragment);

    void notifyDataChanged(Fragment fragment, int mode);

    void showDate(Fragment fragment, Calendar calendar);

    boolean isCalendarFragment(Fragment fragment);

    /**
     * Takes varargs Object, so neither the count nor the types of params are checked when
     * compiling.
     */
    Fragment createFragment(Object... params);

    /**
     * Both mode and the value the listener receives are Object, so their real type is set by the
     * implementation.
     */
    void showModePicker(LifecycleOwner owner, FragmentManager manager, Object mode,
                        Callback<Object, Unit> listener, LifecycleObserver lifecycleObserver);

    Bundle createArguments(long dateTime);

    void showPopup(Fragment fragment, String message);
}
