package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;

import java.util.Calendar;

import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;

/**
 * The fortune reading of one month for the cached contact, laid out like the daily one.
 * "isGoDetail" tells that the month chart opened it straight away.
 */
public class ElrevanAnalysisMonthActivity extends ElrevanAnalysisDailyActivity {

    public static Bundle getArguments(boolean isGoDetail) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGoDetail", isGoDetail);
        return bundle;
    }

    public static Bundle getArguments(Calendar calendar) {
        return ElrevanAnalysisDailyActivity.getArguments(calendar);
    }

    @Override
    protected int titleRes() {
        return oms.mmc.fortunetelling.fate.elrevan2014.library.R.string.elrevan_plug_yueli_liuyue_paipan;
    }

    @Override
    protected String module() {
        return "liuYueYunCheng";
    }

    @Override
    protected ZiWeiDailyYunChengBean reading(ZiWeiDataBean.DataBean data) {
        return data.getLiuYueYunCheng();
    }
}
