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

    @Override
    protected int titleRes() {
        return R.string.elrevan_mingpan_all_liunian_title;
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
