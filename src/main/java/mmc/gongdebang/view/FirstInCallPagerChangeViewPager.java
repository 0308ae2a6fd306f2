/*
 * Keeps its own copy of every page-change listener added or removed, so it can call them again.
 * After an adapter is set, it calls onPageSelected with the current item on each one. Plain
 * ViewPager does not report the page that is first shown, so this lets listeners react to the
 * first page just as they do to later swipes.
 */
package mmc.gongdebang.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager that also tells its page-change listeners about the first page shown when an adapter is set. */
public class FirstInCallPagerChangeViewPager extends ViewPager {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public FirstInCallPagerChangeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        listeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        listeners.remove(listener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // With a missing or empty adapter there is no page to report.
        if (adapter == null || adapter.getCount() == 0) return;
        // The loop runs over a copy, so a listener that removes itself inside onPageSelected does
        // not disturb the iteration.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) listener.onPageSelected(getCurrentItem());
    }
}
