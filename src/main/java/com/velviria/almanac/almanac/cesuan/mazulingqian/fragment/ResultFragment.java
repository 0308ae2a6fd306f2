/*
 * Configures the shared lot result screen for the csv/mazuqian.csv lots by supplying the title,
 * the layout and a MazuResultAdapter. Once the activity exists, it places an ad view at the bottom
 * of the page for users who have not paid.
 */
package com.velviria.almanac.almanac.cesuan.mazulingqian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ads.AdViewFactory;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.pay.PayUtils;
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo;

public class ResultFragment extends com.velviria.almanac.almanac.lingqian.fragment.ResultFragment {

    private LinearLayout vClAdView;

    @Override
    protected String getLingQianAppId() {
        return "34";
    }

    @Override
    protected void setupTopTitle(TextView title) {
        title.setText(R.string.mzlq_app_name);
    }

    @Override
    protected ResultAdapter getResultAdapter() {
        // A new adapter is built on each call, and it holds this fragment for resources and
        // context.
        return new MazuResultAdapter(this);
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here and the root layout params
        // from the XML are not applied.
        return inflater.inflate(R.layout.lingqian_fragment_result,null);
    }

    @Override
    public void onDataLoadComplete() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super.onActivityCreated, once the fragment's layout exists, so the ad
        // container can be found in it.
        vClAdView=(LinearLayout)findViewById(R.id.vClAdView);
        //广告
        FbFullScreenAdInfo adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM;
        String fbKey = adInfo.getFacebookId();
        String admobKey = adInfo.getGoogleId();
        // Paid users get no ad view. For everyone else, the factory builds one from both the
        // Facebook and AdMob ids of the same ad slot.
        if (!PayUtils.isPaidUser(getContext())) {//是否是付费用户
            View view= AdViewFactory.createAdView(getActivity(),fbKey,admobKey);
            vClAdView.addView(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return "MaZuLingQian_Result";
    }
}
