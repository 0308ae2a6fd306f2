/*
 * Hosts HunjiaAdditionalFragment under a title bar. The activity passes its whole launch-extras
 * bundle to the fragment unchanged, so the fragment reads the three longs that getIntent stores.
 */
package com.velviria.almanac.almanac.zeri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.fragment.HunjiaAdditionalFragment;
import com.velviria.almanac.base.activity.AlcBaseAdActivity;

@Route(path = "/almanac/activity/huangjiaaddition")
public class HunJiaAdditionalActivity extends AlcBaseAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alc_activity_hunjiashu);
        setupTitle(R.string.alc_zeri_title_hunjia_addational);

        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        HunjiaAdditionalFragment fragment = HunjiaAdditionalFragment.newInstance(getIntent().getExtras());
        // The extras go to the fragment as they are, so any key a caller adds is passed through as
        // well.
        tr.replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    /**
     * The keys "ext_data", "ext_data_1" and "ext_data_2" carry the solar date, the lunar date and
     * the marital date, in that order.
     */
    public static Intent getIntent(Context context, long yangliLong, long nongliLong, long maritalDate) {
        Intent intent = new Intent(context, HunJiaAdditionalActivity.class);
        intent.putExtra("ext_data", yangliLong);
        intent.putExtra("ext_data_1", nongliLong);
        intent.putExtra("ext_data_2", maritalDate);
        return intent;
    }
}
