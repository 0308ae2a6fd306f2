package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity;
import com.velviria.almanac.almanac.zeri.bean.ResultData;
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment;
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighResultFragment;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm;
import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The date picking (zeri) as the zeri card reaches it: its route on the advanced tab, a matter and a
 * month picked, the search computing the month's good days.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeriRouteTest {

    @Test
    public void zeriRouteFindsTheGoodDaysOfAMatter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The zeri card's advanced cell: the date-picking screen on its advanced tab.
        ARouter.getInstance().build("/almanac/activity/zerimain").withInt("ext_data_1", 1).navigation(context);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZeRiMainActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity zeri = (FragmentActivity) Screens.launch(intent);
        ZeRiHighFragment high = find(zeri, ZeRiHighFragment.class);

        ZeRiHighVm vm = new ViewModelProvider(zeri).get(ZeRiHighVm.class);
        vm.getZeriTypeObserver().setValue(new ZeriType("嫁娶", 1, true, false));
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(2024, Calendar.MARCH, 1, 12, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, 31);
        vm.getStartCalendar().setValue(start);
        vm.getEndCalendar().setValue(end);
        high.getViewBinding().btnSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ZeRiHighResultFragment result = (ZeRiHighResultFragment) high.getChildFragmentManager()
                .findFragmentByTag(ZeRiHighResultFragment.class.getName());
        ZeRiHighResultVm resultVm = new ViewModelProvider(result).get(ZeRiHighResultVm.class);
        for (int i = 0; i < 100 && resultVm.getItemsObserver().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Object> items = resultVm.getItemsObserver().getValue();
        assertFalse(items.isEmpty());
        // The month header first, then each day of March 2024 whose 宜 holds the matter.
        int found = 0;
        for (Calendar c = (Calendar) start.clone(); !c.after(end); c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (AlmanacCalculator.getAlmanacData(context, c).yidata.contains("嫁娶")) found++;
        }
        assertEquals(found + 1, items.size());
        for (Object item : items.subList(1, items.size())) {
            ResultData.Item day = (ResultData.Item) item;
            assertEquals("2024", day.year);
            assertEquals("3", day.month);
            assertEquals("嫁娶", day.yi);
        }
        // Tapping a day of the month calendar narrows the list to that day.
        ResultData.Item first = (ResultData.Item) items.get(1);
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(first.timeInMillis);
        resultVm.onCalendarClick(new com.velviria.almanac.base.algorithmic.modul.CalendarDay(picked));
        assertEquals(2, resultVm.getItemsObserver().getValue().size());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(Activity activity, Class<T> type) {
        List<Fragment> queue = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment f = queue.remove(0);
            if (type.isInstance(f)) return (T) f;
            queue.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }
}
