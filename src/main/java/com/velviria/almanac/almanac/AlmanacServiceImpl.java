/*
 * Implements the AlmanacNavigator contract and is registered as an ARouter service under the route
 * path, so other modules can call it without depending on this module's classes. Most methods are
 * one-line hand-offs that start a particular activity or forward to AlmanacDataHelper. The
 * fragment methods first run isFragmentVisible, so they act only on NewHuangLiFragment instances
 * and ignore any other fragment. bindFragment is the one flow that waits on the user: it shows a
 * mode picker dialog, and the chosen mode reaches the caller's callback through invokeWithMode.
 */
package com.velviria.almanac.almanac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity;
import com.velviria.almanac.almanac.activity.AlcHolidayActivity;
import com.velviria.almanac.almanac.activity.AlcPictureActivity;
import com.velviria.almanac.almanac.activity.AlmanacCompareActivity;
import com.velviria.almanac.almanac.activity.FeiXingActivity;
import com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity;
import com.velviria.almanac.almanac.activity.SolarTermsDetailsActivity;
import com.velviria.almanac.almanac.activity.YunshiActivity;
import com.velviria.almanac.almanac.cesuan.mazulingqian.MainActivity;
import com.velviria.almanac.almanac.dialog.AlmanacModePickerDialog;
import com.velviria.almanac.almanac.luopan.CompassActivity;
import com.velviria.almanac.almanac.shichen.ui.ShiChenDetailsUI;
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity;
import com.velviria.almanac.util.res.ResourceUtils;

import app.almanac.navigation.AlmanacNavigator;

import almanac.AspectRatioHelper;

import almanacdata.AlmanacDataHelper;

import java.io.Serializable;
import java.util.Calendar;

import kotlin.Unit;

import functional.ResultCallback;

@Route(path = "/almanac/service/main")
public class AlmanacServiceImpl implements AlmanacNavigator {

    /**
     * Result listener for the mode picker. The chosen mode comes back under the "Data" key, and
     * the callback fires only when that value is present, so a result without it is dropped
     * silently. requestKey is not consulted.
     */
    private static void invokeWithMode(ResultCallback<Object, Unit> callback, String requestKey, Bundle result) {
        AlmanacMode mode = (AlmanacMode) result.getSerializable("Data");
        if (mode != null) {
            callback.invoke(mode);
        }
    }

    @Override
    public void init(Context context) {

    }


    @Override
    public void showFragment(Fragment fragment) {
        if (isFragmentVisible(fragment)) {
            HomeHuangliFragment f = (HomeHuangliFragment) fragment;
            f.removeAllAd();
        }
    }


    /**
     * Visibility here is a pure type test, not an on-screen check. It is true for any
     * NewHuangLiFragment instance, whether attached or not, and false for null or any other type.
     */
    @Override
    public boolean isFragmentVisible(Fragment fragment) {
        return fragment instanceof NewHuangLiFragment;
    }

    @Override
    public void showFragmentForDate(Fragment fragment, Calendar c) {
        if (isFragmentVisible(fragment)) {
            HomeHuangliFragment f = (HomeHuangliFragment) fragment;
            f.showDate(c);
        }
    }


    @Override
    public void showFragmentAt(Fragment fragment, int position) {
        if (isFragmentVisible(fragment)) {
            HomeHuangliFragment f = (HomeHuangliFragment) fragment;
            f.notificationDataChange(position);
        }
    }


    @Override
    public void openHome(Context context) {
        AlmanacCompareActivity.Launcher.start(context);
    }

    @Override
    public void attachFragment(Fragment fragment) {
        // Only fragments that implement AspectRatioHelper are refreshed; null and every other
        // fragment are ignored.
        if (fragment != null) {
            if (fragment instanceof AspectRatioHelper) {
                ((AspectRatioHelper) fragment).refresh();
            }
        }
    }

    @Override
    public void openCalendar(Context context) {
        AlcHolidayActivity.startUI(context, 0);
    }

    @Override
    public void openDetailWithId(Context context, Integer id) {
        AlcPictureActivity.Launcher.start(context, id);
    }


    @Override
    public int[] getDayRange(int days) {
        return AlmanacDataHelper.getDayRange(days);
    }


    @Override
    public Serializable getSerializedData(int year, int month) {
        return AlmanacDataHelper.getSerializedData(year, month);
    }

    @Override
    public void openSettings(Context context) {
        // Any exception from the launch is caught and only printed, so the caller gets no signal
        // that nothing opened.
        try {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openEvent(Context ctx, long almanacTime, int id, String title) {
        CompassActivity.Companion.start(ctx, almanacTime, id, title);

    }

    @Override
    public void openDetailById(Context context, long id) {
        FeiXingActivity.Companion.start(context, id);
    }

    @Override
    public void openWebPage(Context context, String id, long date, String path) {
        SolarTermsDetailsActivity.Companion.start(context, id, date, path);
    }

    @Override
    public void openLink(Context context, String type, long date) {
        HuangLiDetailsMainActivity.Companion.start(context, type, date);
    }

    @Override
    public void openTab(Context context, Integer tabIndex) {
        AlcFestivalHelperActivity.Companion.start(context, tabIndex);
    }

    @Override
    public void openAlmanacDate(Context context, long time) {
        ShiChenDetailsUI.Companion.start(context, time);

    }

    @Override
    public Class getMainActivityClass() {
        return YunshiActivity.class;
    }

    @Override
    public Class<? extends Activity> getDetailActivityClass() {
        return HuangLiDetailsMainActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettingsActivityClass() {
        return ZeRiMainActivity.class;
    }

    @Override
    public void openPage(Context context, int index) {
        // The index is not put on the intent directly; it is nested in a bundle stored under the
        // display-fragment key, next to the window-flag and EXTRA1 extras.
        Bundle bundle = new Bundle();
        bundle.putInt("qian_index", index);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("display_fragment_data", bundle);
        intent.putExtra("display_fragment_window_flag", -1);
        intent.putExtra("EXTRA1", 1);
        // NEW_TASK lets this start from a context that is not an activity. CLEAR_TOP makes an
        // existing MainActivity in the task come forward, with the activities above it finished,
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }


    @Override
    public String[] getTabNames() {
        return ResourceUtils.getStringArray(R.array.almanac_yiji_list);
    }


    @Override
    public void bindFragment(LifecycleOwner owner, FragmentManager fm, Object mode, ResultCallback<Object, Unit> callback, LifecycleObserver callbacks) {
        // A mode that is neither null nor an AlmanacMode makes the whole call a no-op: no dialog
        // is shown and the callback never fires. Null falls back to TraditionalMode, so the picker
        // always opens with a selection.
        if (mode == null || mode instanceof AlmanacMode) {
            mode = mode == null ? AlmanacMode.TraditionalMode.INSTANCE : mode;
            // The tag is the dialog's class name, so every call uses the same fragment tag.
            String tag = AlmanacModePickerDialog.class.getName();
            AlmanacModePickerDialog dialog = AlmanacModePickerDialog.Companion.newInstance((AlmanacMode) mode);
            // The optional observer is registered on the dialog's own lifecycle, not on the
            // owner's.
            if (callbacks != null) {
                dialog.getLifecycle().addObserver(callbacks);
            }
            dialog.showNow(owner, fm, tag, (requestKey, result) -> invokeWithMode(callback, requestKey, result));
        }
    }


    @Override
    public Fragment createFragment(Object... args) {
        // Arguments are positional and unchecked. args[0] must be a Long, and args[1] and args[2]
        // must be Integers. Fewer than three arguments throws ArrayIndexOutOfBoundsException, and
        // a wrong type throws ClassCastException.
        return NewHuangLiFragment.newInstance((Long) args[0], (Integer) args[1], (Integer) args[2]);
    }
}
