package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;

/**
 * The natal-chart reading of the cached contact (self, marriage, wealth, health, career, master's
 * words ...). "position" is the topic the entry asked for, "isPay" whether it came from a purchase.
 */
public class ElrevanMingPanAnalysisActivity extends ElrevanAnalysisDailyActivity {

    public static Bundle getArgument(int position, boolean isPay) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isPay", isPay);
        return bundle;
    }

    @Override
    protected int titleRes() {
        return R.string.elrevan_mingpan_all_title;
    }

    @Override
    protected String module() {
        return "mingPanAnalysis";
    }

    @Override
    protected ZiWeiDailyYunChengBean reading(ZiWeiDataBean.DataBean data) {
        return data.getMingPanAnalysis();
    }
}
