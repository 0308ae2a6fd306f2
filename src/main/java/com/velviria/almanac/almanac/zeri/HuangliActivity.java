/*
 * Shows the almanac page for one date and keeps the title bar in step with it. onCreate reads a
 * timestamp from the launch extras, builds a PagerHuangliFragment for that moment and places it in
 * the layout's home container. As the user moves between dates, onDateChanged receives the new
 * AlmanacData and setTitleData rewrites the two title lines. One line shows the solar year, month
 * and day, and the other shows the lunar month and day with the weekday.
 */
package com.velviria.almanac.almanac.zeri;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.home.fragment.PagerHuangliFragment;
import com.velviria.almanac.almanac.home.fragment.base.BaseHuangliFragment;
import com.velviria.almanac.base.activity.AlcBaseDateActivity;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import listener.AlmanacDataListener;

import calendar.CalendarUtils;

@Route(path = "/almanac/activity/huangli")
public class HuangliActivity extends AlcBaseDateActivity implements AlmanacDataListener {

    private static final String FRAGMENT_HOME_TAG = "fragment_home_tag";

    private TextView mDateTv;
    private TextView mLunarTv;
    BaseHuangliFragment huangliFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(R.layout.alc_activity_huangli);
        mDateTv = (TextView) findViewById(R.id.almanac_huangli_title_menu_date_tv);
        mLunarTv = (TextView) findViewById(R.id.almanac_huangli_title_menu_lunar_tv);

        // The fragment's starting moment comes from the "ext_data" long, and the current time is
        // used when that key is absent.
        huangliFragment = PagerHuangliFragment.newInstance(getIntent().getExtras().getLong("ext_data", System.currentTimeMillis()));
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, which would make a plain commit throw.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.home,
                huangliFragment,
                FRAGMENT_HOME_TAG
        ).commitAllowingStateLoss();
    }

    @Override
    public void onListRefreshed(AlmanacData date) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDateChanged(AlmanacData date) {
        // 设置顶部日期
        setTitleData(date);
    }

    /**
     * solarMonth is passed on with one added, so a stored 0 is formatted as month 1. The lunar
     * line is built as the lunar-date prefix string, then lunarMonthStr and lunarDayStr, a single
     * space and weekCNStr.
     */
    public void setTitleData(AlmanacData date) {
        final String year = date.solarYear + "";
        final String month = CalendarUtils.format(date.solarMonth + 1);
        final String day = CalendarUtils.format(date.solarDay);
        mDateTv.setText(getActivity().getString(R.string.alc_base_date_format_ymd, year, month, day));

        final String lunarMonth = getActivity().getString(R.string.oms_mmc_date_lunar);
        String sb = lunarMonth + date.lunarMonthStr + date.lunarDayStr +
                " " +
                date.weekCNStr;
        mLunarTv.setText(sb);
    }
}
