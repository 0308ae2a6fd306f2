/*
 * A horizontal ViewPager2 of day pages. dayAt turns a page position into a Calendar by adding that
 * many days to HuangLiFactory.START_MILLIS. Each bound page gets the huangli of its day from
 * AlmanacCalculator, and each page selection computes that day again and passes it to the host
 * through notifyDateChanged. The pager opens on the day given in the "ext_data" argument, found as
 * its day count from START_DATE.
 */
package com.velviria.almanac.almanac.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.LunarCalculator;
import com.velviria.almanac.almanac.home.fragment.base.BaseHuangliFragment;
import com.velviria.almanac.almanac.view.NewHuangliContainer;
import com.velviria.almanac.base.algorithmic.AlmanacCalculator;

import java.util.Calendar;

/**
 * The huangli of one day per page, swiped day by day: page n is n days after
 * HuangLiFactory.START_DATE, the last page 31 December 2100. Each page change tells the host the
 * day shown.
 */
public class PagerHuangliFragment extends BaseHuangliFragment {
    private static final int PAGE_COUNT = 73049;

    public static PagerHuangliFragment newInstance(long timeInMillis) {
        PagerHuangliFragment fragment = new PagerHuangliFragment();
        Bundle args = new Bundle();
        args.putLong("ext_data", timeInMillis);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This uses the default time zone and calendar arithmetic, so position 0 is the start day and
     * position 1 the next calendar day.
     */
    private static Calendar dayAt(int position) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(HuangLiFactory.START_MILLIS);
        day.add(Calendar.DAY_OF_MONTH, position);
        return day;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager2 pager = new ViewPager2(inflater.getContext());
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each page is a NewHuangliContainer filling the pager. RecyclerView reuses these
                // views, so the whole day's data is set again on every bind.
                View page = new NewHuangliContainer(parent.getContext(), null);
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((NewHuangliContainer) holder.itemView).setData(AlmanacCalculator.getHuangLi(getContext(), dayAt(position)));
            }

            @Override
            public int getItemCount() {
                return PAGE_COUNT;
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The day's data is recomputed here rather than taken from the bound page, so the
                // host gets it even when the page is not yet bound.
                notifyDateChanged(AlmanacCalculator.getHuangLi(getContext(), dayAt(position)));
            }
        });
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(requireArguments().getLong("ext_data"));
        // The start page is the number of days from START_DATE to the argument's time, cast to
        // int, and it is set without animation.
        pager.setCurrentItem((int) LunarCalculator.daysBetween(HuangLiFactory.START_DATE, day), false);
        return pager;
    }
}
