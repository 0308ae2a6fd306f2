/*
 * Overrides the shared lingqian ResultFragment's hooks with Huang Daxian values: the lots app id,
 * the title string, a HuangdaxianResultAdapter for the result rows, the lingqian_fragment_result
 * layout and the fragment's name. Everything else the result screen does stays in the base class.
 */
package com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;

/**
 * Huang daxian variant of the shared lots result screen: its title and HuangdaxianResultAdapter.
 */
public class ResultFragment extends com.velviria.almanac.almanac.lingqian.fragment.ResultFragment {

    @Override
    protected String getLingQianAppId() {
        // Tells the base class which set of lots this screen belongs to. It is a fixed string, so
        // every result shown here uses id 35.
        return "35";
    }

    @Override
    protected void setupTopTitle(TextView title) {
        title.setText(R.string.hdxlq_app_name);
    }

    @Override
    protected ResultAdapter getResultAdapter() {
        return new HuangdaxianResultAdapter(this);
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lingqian_fragment_result, container, false);
    }

    /**
     * Left empty on purpose, so nothing extra runs once the base class reports its data loaded.
     */
    @Override
    public void onDataLoadComplete() {
    }

    @Override
    public String getFragmentName() {
        return "HuangDaXianLingQian_Result";
    }
}
