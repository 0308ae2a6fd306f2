/*
 * Backs a FragmentPagerAdapter with a list of tabs, each holding a tag, a fragment class and
 * optional arguments. getItem builds a new fragment from the tab's class when the pager needs one.
 * addTab and clearTab change the list and notify the pager. Item ids mix in a counter that
 * clearTab raises, so fragments made before a clear are not reused for the new tabs.
 */
package com.velviria.almanac.base.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are added as tabs: a tag, the fragment class and its arguments. Each
 * page's fragment is created from its class when the pager first asks for it.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<TabInfo> tabs = new ArrayList<>();
    /**
     * Counts clearTab calls and fills the upper 32 bits of every item id.
     */
    private long generation;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void addTab(String tag, Class<?> clss, Bundle args) {
        tabs.add(new TabInfo(tag, clss, args));
        notifyDataSetChanged();
    }

    /** Drops every tab. */
    public void clearTab() {
        tabs.clear();
        generation++;
        notifyDataSetChanged();
    }

    public String getTag(int position) {
        return tabs.get(position).tag;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        Fragment fragment = (Fragment) instantiate(info.clss);
        if (info.args != null) fragment.setArguments(info.args);
        return fragment;
    }

    /**
     * Needs a no-argument constructor; any reflection failure is rethrown as IllegalStateException
     * naming the class.
     */
    private static Object instantiate(Class<?> clss) {
        try {
            return clss.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to instantiate fragment " + clss.getName(), e);
        }
    }

    @Override
    public long getItemId(int position) {
        // For example, generation 1 and position 2 give 0x100000002 (4294967298).
        return (generation << 32) | position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
