/*
 * Runs the advanced date search the way the zeri card reaches it and checks the good days it finds
 * against the almanac calculator. The search helper routes to the date-picking screen, sets the
 * matter and the date range straight on the screen's view model, presses search and waits for the
 * result fragment's items. The activity it opens is kept in a field, because the collection test
 * later uses that activity's own collect button. A static database holder is reset through
 * reflection before and after each test, so a day collected in one test never shows up in another.
 */
package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.zeri.db.CollectDaoHolder;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.ZeriCollectActivity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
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
import org.junit.Rule;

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

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by each search call and used afterwards to reach the activity's collect button and the
     * collection screen it starts.
     */
    private FragmentActivity zeri;

    /** The zeri card's advanced cell, a matter and March 2024 picked, the search run: the result page. */
    private ZeRiHighResultFragment search(Calendar start, Calendar end) throws Exception {
        // The zeri card's advanced cell: the date-picking screen on its advanced tab.
        ARouter.getInstance().build("/almanac/activity/zerimain").withInt("ext_data_1", 1).navigation(context);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZeRiMainActivity.class.getName(), intent.getComponent().getClassName());
        zeri = (FragmentActivity) Screens.launch(intent);
        ZeRiHighFragment high = find(zeri, ZeRiHighFragment.class);

        ZeRiHighVm vm = new ViewModelProvider(zeri).get(ZeRiHighVm.class);
        // The matter and range are set on the view model directly instead of picked through the
        // grids; the search reads these values when the button is pressed.
        vm.getZeriTypeObserver().setValue(new ZeriType("嫁娶", 1, true, false));
        vm.getStartCalendar().setValue(start);
        vm.getEndCalendar().setValue(end);
        high.getViewBinding().btnSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ZeRiHighResultFragment result = (ZeRiHighResultFragment) high.getChildFragmentManager()
                .findFragmentByTag(ZeRiHighResultFragment.class.getName());
        ZeRiHighResultVm resultVm = new ViewModelProvider(result).get(ZeRiHighResultVm.class);
        // The items are filled after the search runs, so the result is returned only once the live
        // data holds a value.
        Screens.idleUntil(5000, () -> resultVm.getItemsObserver().getValue() != null);
        return result;
    }

    private static Calendar march(int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so hour 12 and minute 0 are set with seconds and
        // milliseconds at 0, and two calls for the same day give equal times.
        c.clear();
        c.set(2024, Calendar.MARCH, day, 12, 0);
        return c;
    }

    @Test
    public void zeriRouteFindsTheGoodDaysOfAMatter() throws Exception {
        Calendar start = march(1);
        Calendar end = march(31);
        ZeRiHighResultVm resultVm = new ViewModelProvider(search(start, end)).get(ZeRiHighResultVm.class);
        List<Object> items = resultVm.getItemsObserver().getValue();
        assertFalse(items.isEmpty());
        // The month header first, then each day of March 2024 whose 宜 holds the matter.
        int found = 0;
        // The loop counts both ends because it stops only once c is after end; for 1 to 31 March
        // it checks 31 days.
        for (Calendar c = (Calendar) start.clone(); !c.after(end); c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (AlmanacCalculator.getAlmanacData(context, c).yidata.contains("嫁娶")) found++;
        }
        // One extra item for the month header; if, for example, 9 days allow 嫁娶, the list holds 10
        // items.
        assertEquals(found + 1, items.size());
        for (Object item : items.subList(1, items.size())) {
            ResultData.Item day = (ResultData.Item) item;
            // Items store year, month and day as unpadded strings, so March is "3".
            assertEquals("2024", day.year);
            assertEquals("3", day.month);
            assertEquals("嫁娶", day.yi);
        }
        // Tapping a day of the month calendar narrows the list to that day.
        ResultData.Item first = (ResultData.Item) items.get(1);
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(first.timeInMillis);
        // The model's calendar click is called directly with the first good day; afterwards the
        // list holds the header and that single day, 2 items.
        resultVm.onCalendarClick(new com.velviria.almanac.base.algorithmic.modul.CalendarDay(picked));
        assertEquals(2, resultVm.getItemsObserver().getValue().size());
    }

    @Test
    public void aRangeEndingEarlyInALaterMonthHasThatMonthsPage() throws Exception {
        Calendar start = march(25);
        // Setting the month turns the start into 25 January 2024, so the range runs from 25
        // January to 5 March.
        start.set(Calendar.MONTH, Calendar.JANUARY);
        ZeRiHighResultVm resultVm = new ViewModelProvider(search(start, march(5))).get(ZeRiHighResultVm.class);
        List<ZeRiHighResultVm.MonthData> pages = resultVm.getMonthPageList().getValue();
        // January, February and March 2024 each get a page of the month calendar.
        assertEquals(3, pages.size());
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(pages.get(2).getTimeInMillis());
        assertEquals(Calendar.MARCH, last.get(Calendar.MONTH));
    }

    @Test
    public void aCollectedDayIsListedInTheCollectionAndCanBeDeleted() throws Exception {
        ZeRiHighResultFragment result = search(march(1), march(31));
        RecyclerView days = result.getViewBinding().rvViews;
        layout(days);
        View collect = null;
        // Scans rows from position 0 until one has a collect button, since not every row has one.
        for (int i = 0; collect == null; i++) collect = days.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btnCollect);
        collect.performClick();

        // This is the activity's own collect button, which opens the collection screen; the row's
        // button of the same id was pressed just before.
        zeri.findViewById(R.id.btnCollect).performClick();
        FragmentActivity collection = (FragmentActivity) Screens.launch(Screens.nextOf(zeri, ZeriCollectActivity.class));
        RecyclerView rows = collection.findViewById(R.id.rvViews);
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        ResultData.Item first = (ResultData.Item) new ViewModelProvider(result).get(ZeRiHighResultVm.class).getItemsObserver().getValue().get(1);
        // The collection shows the date zero-padded, for example 2024-03-05, while the result item
        // holds "3" and "5", so the expected text is padded here.
        assertEquals(String.format("%s-%02d-%02d", first.year, Integer.parseInt(first.month), Integer.parseInt(first.day)),
                ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("嫁娶", ((TextView) row.findViewById(R.id.tvType)).getText().toString());
        // the date has its width beside the matter, under the screen's title
        assertTrue(row.findViewById(R.id.tvDate).getWidth() > 0);
        assertEquals("收藏", ((androidx.appcompat.widget.Toolbar) collection.findViewById(R.id.toolbar)).getTitle().toString());

        row.findViewById(R.id.btnDelete).performClick();
        assertEquals(View.VISIBLE, collection.findViewById(R.id.tvEmpty).getVisibility());
        // Deleting a row sets the collection's result to RESULT_OK, and the list shows its empty
        // view once the only row is gone.
        assertEquals(Activity.RESULT_OK, shadowOf(collection).getResultCode());
    }

    /**
     * Runs both before and after each test, so even a failed test leaves no database holder behind
     * for the next one.
     */
    @Before
    @After
    public void forgetTheCollectionDatabase() throws Exception {
        Field instance = CollectDaoHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets the static field; the next use of the holder then has no stored
        // instance.
        instance.set(null, null);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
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
