/*
 * Declares the almanac module's navigation and fragment-hosting operations, and implementations
 * supply all of the behaviour. The operations open screens by page, date, id, tab, web page, link
 * or event, and supply tab names, per-position day ranges and serialized per-tab data. They also
 * expose the main, detail and settings activity classes and show, attach or bind fragments. It
 * extends FragmentProvider, so an implementation serves as a fragment source too.
 */
package app.almanac.navigation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.Serializable;
import java.util.Calendar;

import kotlin.Unit;

import functional.ResultCallback;

import app.almanac.huangli.FragmentProvider;

public interface AlmanacNavigator extends FragmentProvider {

    void openHome(Context context);

    void openPage(Context context, int page);

    void openAlmanacDate(Context context, long calendar);

    void openDetailById(Context context, long id);

    void openDetailWithId(Context context, Integer id);

    void openSettings(Context context);

    void openCalendar(Context context);

    /**
     * path may be null.
     */
    void openWebPage(Context context, String id, long date, @Nullable String path);

    void openLink(Context context, String type, long date);

    void openEvent(Context context, long date, int tab, @Nullable String eventKey);

    void openTab(Context context, Integer tab);

    String[] getTabNames();

    int[] getDayRange(int position);

    Serializable getSerializedData(int tabIndex, int date);

    boolean isFragmentVisible(Fragment fragment);

    void showFragmentForDate(Fragment fragment, Calendar calendar);

    void bindFragment(
            LifecycleOwner lifecycleOwner,
            FragmentManager supportFragment,
            Object images,
            ResultCallback<Object, Unit> action,
            LifecycleObserver defaultData
    );

    Class<? extends Activity> getMainActivityClass();

    Class<? extends Activity> getDetailActivityClass();

    Class<? extends Activity> getSettingsActivityClass();

    void showFragmentAt(Fragment attachFragment, int containerId);

    void attachFragment(Fragment attachFragment);

    void showFragment(Fragment mSelectedFragment);
}
