/*
 * Supplies the fragments for a ViewPager, with one page for each entry in the titles array. Pages
 * 0 to 11 each hold an ElrevanMingPanAnalysisFragment, built from a reordered entry of the detail
 * list and a value from a resource int array. Page 12 holds an ElrevanMasterAnalysisFragment,
 * built from its title and the yan bean. Each fragment getItem creates is cached by position so
 * that getFragment can return it, and destroyItem drops it again. Because getItemPosition returns
 * POSITION_NONE and saveState returns null, notifyDataSetChanged rebuilds every page, and the
 * adapter persists no page state.
 */
package com.talvavan.elrevan.lib.system.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMasterAnalysisFragment;
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMingPanAnalysisFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDaShiZengYanBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiMingPanDetailBean;

public class MingpanAnalysisPagerNewAdapter extends FragmentStatePagerAdapter {
    private String[] mTitles;
    private List<ZiWeiMingPanDetailBean> mMingPanDetail;
    private ZiWeiDaShiZengYanBean mDaShiZengYan;
    private ZiWeiDataBean mElreVanDataBean;
    /**
     * Holds only the pages that currently exist, so getFragment returns null for a position not
     * yet created or already destroyed.
     */
    private Map<Integer, Fragment> mPageReferenceMap = new HashMap<>();
    private Activity mActivity;

    public MingpanAnalysisPagerNewAdapter(@androidx.annotation.NonNull FragmentManager fm, Activity activity, String[] titles, List<ZiWeiMingPanDetailBean> bean, ZiWeiDaShiZengYanBean yanBean, ZiWeiDataBean elreVanDataBean) {
        super(fm);
        this.mTitles = titles;
        this.mMingPanDetail = bean;
        this.mDaShiZengYan = yanBean;
        this.mElreVanDataBean = elreVanDataBean;
        this.mActivity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (mPageReferenceMap != null) {
            mPageReferenceMap.remove(position);
        }
    }

    @Override
    public int getCount() {
        // getItem indexes the detail list up to entry 11 and the resource array by page position,
        // so both need at least 12 entries.
        return mTitles.length;
    }

    public Fragment getFragment(int pos) {
        return mPageReferenceMap.get(pos);
    }

    @androidx.annotation.NonNull
    @Override
    public Fragment getItem(int position) {
        // Maps the page position to an index in the detail list: page 1 uses entry 2, page 2 uses
        // entry 8, and page 7 uses entry 1.
        ZiWeiMingPanDetailBean bean = null;
        if (position == 0) {
            bean = mMingPanDetail.get(0);
        } else if (position == 1) {
            bean = mMingPanDetail.get(2);
        } else if (position == 2) {
            bean = mMingPanDetail.get(8);
        } else if (position == 3) {
            bean = mMingPanDetail.get(7);
        } else if (position == 4) {
            bean = mMingPanDetail.get(10);
        } else if (position == 5) {
            bean = mMingPanDetail.get(4);
        } else if (position == 6) {
            bean = mMingPanDetail.get(6);
        } else if (position == 7) {
            bean = mMingPanDetail.get(1);
        } else if (position == 8) {
            bean = mMingPanDetail.get(3);
        } else if (position == 9) {
            bean = mMingPanDetail.get(5);
        } else if (position == 10) {
            bean = mMingPanDetail.get(9);
        } else if (position == 11) {
            bean = mMingPanDetail.get(11);
        }
        // The value at the page position is passed as the first argument to getInstance; for
        // example, page 3 uses positions[3].
        final int[] positions = mActivity.getResources().getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position);
        // Position 12 is the master-analysis page, which uses its title and the yan bean instead
        // of a detail entry.
        if (position != 12) {
            ElrevanMingPanAnalysisFragment fragment = ElrevanMingPanAnalysisFragment.getInstance(positions[position], "", bean, mElreVanDataBean);
            mPageReferenceMap.put(position, fragment);
        } else {
            Bundle bundle = ElrevanMasterAnalysisFragment.getArguments(mTitles[position], true, mDaShiZengYan);
            ElrevanMasterAnalysisFragment fragment = new ElrevanMasterAnalysisFragment();
            fragment.setArguments(bundle);
            mPageReferenceMap.put(position, fragment);
        }

        return mPageReferenceMap.get(position);
    }

    @Override
    public int getItemPosition(@androidx.annotation.NonNull Object object) {
        // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so the
        // ViewPager destroys each page and asks getItem for a new one.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Parcelable saveState() {
        // With a null result, FragmentStatePagerAdapter has no saved fragment states to restore
        // later.
        return null;
    }
}
