/*
 * Reaches the almanac's date-picking screens the way the app opens them, through a click logger,
 * routes and direct intents, and checks what each shows against the almanac calculator. A matter's
 * good days are read from the result view model, and each listed day is checked by computing that
 * day's almanac data independently and looking for the matter in its 宜 list. Index 0 of a result
 * list is a header, so day checks start at index 1. Lists and pagers are measured and laid out at
 * a fixed 1080×1920 before rows are tapped, because their rows only exist after layout. The
 * wedding tests check the exact texts shown for a fixed date and hour, and the storage test feeds
 * permission answers by hand.
 */
package com.velviria.almanac.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import calendar.CalendarLogger;
import calendar.CalendarUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.HuangliActivity;
import com.velviria.almanac.almanac.zeri.HunJiaAdditionalActivity;
import com.velviria.almanac.almanac.zeri.HunjiashuActivity;
import com.velviria.almanac.almanac.zeri.ZeriDateActivity;
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity;
import com.velviria.almanac.almanac.zeri.ZeriDetailActivity;
import com.velviria.almanac.almanac.zeri.bean.ResultData;
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment;
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighResultFragment;
import com.velviria.almanac.almanac.zeri.fragment.ZeRiResultFragment;
import com.velviria.almanac.almanac.zeri.fragment.ZeriDetailFragment;
import com.velviria.almanac.almanac.zeri.vm.ZeRiDetailsVm;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm;
import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType;
import com.velviria.alg.lunar.Lunar;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import zeri.ZeriTypeFactory;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The zeri result and day screens as the program reaches them: a matter of the zeri card (its good
 * days, one day's detail), the high zeri page's matters and search, the huangli day route (a day per page, the title following the page) and
 * the wedding letter and wedding dates routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeriJobsTest {

    /**
     * Must stay public for JUnit to apply the rule around each test.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * RecyclerView binds view holders only during layout, so findViewHolderForAdapterPosition
     * returns rows only after this measure and layout at an exact 1080×1920; the idle then runs
     * anything the layout posted.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMatterOfTheZeriCardListsItsGoodDaysAndOpensADay() throws Exception {
        // The created type is the matter whose name the result is later checked against, "出行".
        ZeriType travel = ZeriTypeFactory.create(2, 6);
        // The click handler starts the dates screen; the idle lets that start be recorded so it
        // can be read at the next line.
        CalendarLogger.onZeriTypeClick(context, travel);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity dates = (FragmentActivity) Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dates instanceof ZeriDateActivity);
        ViewPager pager = dates.findViewById(R.id.alc_zeri_date_viewpager);
        // The pager's first page is the result fragment whose view model holds the matter's 宜
        // days.
        ZeRiResultFragment yiPage = (ZeRiResultFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // ViewModelProvider on the fragment returns the instance kept in that fragment's
        // ViewModelStore, creating one if absent, so the test reads the same model the page fills
        // when the page uses its own scope.
        ZeRiHighResultVm vm = new ViewModelProvider(yiPage).get(ZeRiHighResultVm.class);

        // Every listed day of the coming three months has the matter among its 宜.
        List<Object> items = assertEveryDayAllows(vm, "出行");

        RecyclerView list = yiPage.getViewBinding().rvResult;
        layout(list);
        // Tapping the first row, the header, opens the detail for the first listed day, item 1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppCompatActivity detail = (AppCompatActivity) Screens.launch(Screens.nextOf(dates, ZeriDetailActivity.class));
        assertEquals("出行" + detail.getString(R.string.almanac_zeri_detail_title_suffix), detail.getSupportActionBar().getTitle().toString());
        ZeriDetailFragment fragment = (ZeriDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.home);
        // Item 0 is the header, so the first day is at index 1.
        ResultData.Item first = (ResultData.Item) items.get(1);
        // The detail's date text is compared with the item's year, month and day joined by dashes,
        // exactly as the item stores them, with no padding added.
        assertTrue(fragment.getViewBinding().tvDate.getText().toString().startsWith(first.year + "-" + first.month + "-" + first.day));

        // Four other days suited to the matter, the shown day not among them.
        ZeRiDetailsVm details = new ViewModelProvider(fragment).get(ZeRiDetailsVm.class);
        // The other lucky days are computed after the screen opens, so the test waits until the
        // live data holds a value before reading it.
        Screens.idleUntil(5000, () -> details.getOtherLuckDayData().getValue() != null);
        List<AlmanacData> others = details.getOtherLuckDayData().getValue();
        assertEquals(4, others.size());
        for (AlmanacData other : others) {
            assertTrue(other.yidata.contains("出行"));
            // isSameDay rejects any entry on the shown day, whatever its time of day.
            assertFalse(CalendarUtils.isSameDay(other.solar.getTimeInMillis(), first.timeInMillis));
        }
    }

    @Test
    public void highZeriListsTheGroupsMattersAndSearchesThePickedOne() throws Exception {
        // Opens the date-picking screen with ext_data_1 set to 1, the same extra the route in
        // ZeriRouteTest sends for the advanced tab.
        FragmentActivity main = (FragmentActivity) Screens.launch(new Intent(context, ZeRiMainActivity.class).putExtra("ext_data_1", 1));
        ZeRiHighFragment high = null;
        // Keeps the last matching top-level fragment; high stays null if none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ZeRiHighFragment) high = (ZeRiHighFragment) f;
        layout(main.getWindow().getDecorView());
        // The first page of the first group's matters shows them by name.
        List<ZeriType> matters = new ViewModelProvider(main).get(ZeRiHighVm.class).getZeriPages().getValue().get(0);
        // A ViewPager2 holds its pages in an internal RecyclerView as its first child, and that
        // RecyclerView's first holder is the first page's grid.
        RecyclerView pages = (RecyclerView) ((ViewPager2) high.requireView().findViewById(R.id.viewpager)).getChildAt(0);
        RecyclerView grid = (RecyclerView) pages.findViewHolderForAdapterPosition(0).itemView;
        // The grid is laid out again after it is found so its own rows are bound before the count
        // and label are read.
        layout(main.getWindow().getDecorView());
        assertEquals(matters.size(), grid.getAdapter().getItemCount());
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLabel);
        assertEquals(matters.get(0).name, first.getText().toString());

        // Picking it and searching shows the high result: days whose 宜 hold the matter.
        first.performClick();
        high.requireView().findViewById(R.id.btnSearch).performClick();
        // The search adds the result fragment to the high fragment's child manager under its class
        // name as tag, so it is looked up there and not in the activity's manager.
        Fragment result = high.getChildFragmentManager().findFragmentByTag(ZeRiHighResultFragment.class.getName());
        ZeRiHighResultVm vm = new ViewModelProvider(result).get(ZeRiHighResultVm.class);
        assertEveryDayAllows(vm, matters.get(0).name);
    }

    @Test
    public void huangliRouteShowsTheDayAndFollowsTheSwipe() throws Exception {
        // Noon keeps the timestamp well inside 1 March 2024 in any time zone offset under twelve
        // hours.
        Calendar day = new GregorianCalendar(2024, Calendar.MARCH, 1, 12, 0);
        ARouter.getInstance().build("/almanac/activity/huangli").withLong("ext_data", day.getTimeInMillis()).navigation(context);
        shadowOf(Looper.getMainLooper()).idle();
        HuangliActivity huangli = (HuangliActivity) Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView title = huangli.findViewById(R.id.almanac_huangli_title_menu_date_tv);
        // The title uses the shared year-month-day format resource with the year and the strings
        // CalendarUtils.format gives for month 3 and day 1.
        assertEquals(huangli.getString(R.string.alc_base_date_format_ymd, "2024", CalendarUtils.format(3), CalendarUtils.format(1)), title.getText().toString());

        // The fragment tagged "fragment_home_tag" has the ViewPager2 itself as its root view.
        ViewPager2 pager = (ViewPager2) huangli.getSupportFragmentManager().findFragmentByTag("fragment_home_tag").getView();
        // One page forward is one day forward, so the title must change from 1 March to 2 March.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        layout(huangli.getWindow().getDecorView());
        assertEquals(huangli.getString(R.string.alc_base_date_format_ymd, "2024", CalendarUtils.format(3), CalendarUtils.format(2)), title.getText().toString());
        // The page has the room under the title and shows that day, its 宜 and 忌.
        assertTrue(pager.getHeight() > 0);
        // The expected texts for 2 March are computed independently with the calculator, at noon
        // like the route's start day.
        AlmanacData next = AlmanacCalculator.getAlmanacData(context, new GregorianCalendar(2024, Calendar.MARCH, 2, 12, 0));
        // Guards that both lists have entries, so the contains checks below test real text and not
        // an empty line.
        assertFalse(next.yidata.isEmpty() || next.jidata.isEmpty());
        List<String> shown = Screens.texts(pager);
        assertTrue(shown.contains("2024年3月2日 " + next.weekCNStr));
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("农历正月廿二 ")));
        // The calculator separates entries with "#", while the page shows them separated by
        // spaces.
        assertTrue(shown.contains("宜：" + next.yidata.replace("#", " ")));
        assertTrue(shown.contains("忌：" + next.jidata.replace("#", " ")));
    }

    @Test
    public void weddingRoutesShowTheCoupleAndTheirDates() throws Exception {
        Calendar wedding = new GregorianCalendar(2024, Calendar.MARCH, 1, 10, 0);
        // The letter route takes the two names, two timestamps and the Lunar value of the same
        // moment under the ext_data_1 to ext_data_5 keys.
        ARouter.getInstance().build("/almanac/activity/hunjiashu")
                .withString("ext_data_1", "张三").withString("ext_data_2", "李四")
                .withLong("ext_data_3", wedding.getTimeInMillis()).withLong("ext_data_4", wedding.getTimeInMillis())
                .withSerializable("ext_data_5", Lunar.of(wedding)).navigation(context);
        shadowOf(Looper.getMainLooper()).idle();
        HunjiashuActivity letter = (HunjiashuActivity) Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 2024-03-01 is the 21st of the first lunar month of 甲辰, a 甲子 day; 10 o'clock is its 己巳 hour.
        assertEquals(Arrays.asList("张三 ❤ 李四", "公历 2024年3月1日", "农历 甲辰年正月廿一", "甲辰年 丙寅月 甲子日 己巳时"),
                Screens.texts(letter.findViewById(R.id.alc_zeri_huanjiashu_view)));

        // The extras come from the activity's own getIntent, so the route carries the keys and
        // values the screen reads; the last timestamp, 8 January 2024, is shown as the 结婚 line.
        ARouter.getInstance().build("/almanac/activity/huangjiaaddition").with(HunJiaAdditionalActivity.getIntent(context,
                wedding.getTimeInMillis(), wedding.getTimeInMillis(), new GregorianCalendar(2024, Calendar.JANUARY, 8).getTimeInMillis()).getExtras())
                .navigation(context);
        shadowOf(Looper.getMainLooper()).idle();
        HunJiaAdditionalActivity additional = (HunJiaAdditionalActivity) Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Arrays.asList("公历 2024年3月1日", "农历 甲辰年正月廿一", "结婚 2024年1月8日"),
                Screens.texts(additional.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView()));
        // the top bar names the screen
        assertTrue(Screens.texts(additional.getWindow().getDecorView()).contains(additional.getString(R.string.alc_zeri_title_hunjia_addational)));
    }

    @Test
    public void weddingLetterIsSavedOnlyOnceStorageIsAllowed() throws Exception {
        // Mounted external storage is set first, so the save can only be held back by the
        // permission answer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Calendar wedding = new GregorianCalendar(2024, Calendar.MARCH, 1, 10, 0);
        HunjiashuActivity letter = (HunjiashuActivity) Screens.launch(HunjiashuActivity.getIntent(context, "张三", "李四",
                wedding.getTimeInMillis(), wedding.getTimeInMillis(), Lunar.of(wedding)));
        letter.findViewById(R.id.almanac_zeri_hjs_save).performClick();
        // the permission question is interrupted (the screen turns): the answer comes with empty arrays
        letter.onRequestPermissionsResult(100, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        // The same request code with the storage permission granted is what makes the letter save
        // and report where it went.
        letter.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存已经至"));
    }

    /** Waits for the result's days, checks that each one's 宜 holds the matter and answers them. */
    private List<Object> assertEveryDayAllows(ZeRiHighResultVm vm, String matter) {
        // The result list is filled after the search runs, so the test waits until the live data
        // holds a value.
        Screens.idleUntil(5000, () -> vm.getItemsObserver().getValue() != null);
        List<Object> items = vm.getItemsObserver().getValue();
        // More than one item means at least one day after the header.
        assertTrue(items.size() > 1);
        for (Object item : items.subList(1, items.size())) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(((ResultData.Item) item).timeInMillis);
            // Each day is rebuilt from its timestamp and checked against the calculator, so the
            // search and the calculator must agree on every listed day.
            assertTrue(AlmanacCalculator.getAlmanacData(context, day).yidata.contains(matter));
        }
        return items;
    }
}
