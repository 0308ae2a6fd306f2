package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;

/** The fortune reading of one year (liunian) for the cached contact, laid out like the daily one. */
public class ElrevanAnalysisYearActivity extends ElrevanAnalysisDailyActivity {

    public static Bundle getArguments(int year) {
        Bundle bundle = new Bundle();
        bundle.putInt(YEAR_KEY, year);
        bundle.putInt(MONTHOFYEAR_KEY, 0);
        bundle.putInt(DAY_KEY, 1);
        return bundle;
    }

    /** "isGoDetail" as in the month reading; "from" tells which entry opened it. */
    public static Bundle getArguments(int year, boolean isGoDetail) {
        Bundle bundle = getArguments(year);
        bundle.putBoolean("isGoDetail", isGoDetail);
        return bundle;
    }

    public static Bundle getArguments(int year, boolean isGoDetail, int from) {
        Bundle bundle = getArguments(year, isGoDetail);
        bundle.putInt("from", from);
        return bundle;
    }

    @Override
    protected int titleRes() {
        return R.string.elrevan_plug_liunian_title;
    }

    @Override
    protected String module() {
        return "liuNianYunCheng";
    }

    @Override
    protected ZiWeiDailyYunChengBean reading(ZiWeiDataBean.DataBean data) {
        return data.getLiuNianYunCheng();
    }
}
