/*
 * Base activity for location-aware screens. It creates a LocationCheckHelper in onCreate and
 * forwards its network, location-provider and error-notice checks to that helper, so subclasses
 * call these methods only after super.onCreate.
 */
package com.velviria.almanac.weather.activity;

import android.os.Bundle;

import com.velviria.almanac.base.activity.AlcBaseAdActivity;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;

import weatherhelper.LocationCheckHelper;

public class AlcLBSActivity extends AlcBaseAdActivity {

    private LocationCheckHelper mHelper ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built after super.onCreate; every protected method below dereferences
        // mHelper and would throw before this line.
        mHelper = new LocationCheckHelper(this);
    }

    protected boolean checkNetwork() {
        return mHelper.checkNetwork();
    }

    protected void notiNetworkErr() {
        mHelper.notiNetworkErr();
    }

    /**
     * 执行定位检查
     */
    protected boolean checkLocationProvider() {
        return mHelper.checkLocationProvider();
    }

    protected int autoCheck() {
        return mHelper.autoCheck();
    }

    protected boolean checkAndNoti() {
        // Always passes false to the helper, so subclasses cannot choose that flag through this
        // method.
        return mHelper.checkAndNoti(false);
    }

    protected String makeFailWethDetail(CityInfo cityInfo) {
        return mHelper.makeFailWethDetail(cityInfo);
    }

    protected void notiLocationErr() {
        mHelper.notiLocationErr();
    }

}
