/*
 * Reports page open and close events for one Activity to Umeng analytics, pairing each named page
 * start with the Activity resume and each page end with its pause.
 */
package oms.mmc.fu.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面数据统计，完成Activity页面打开和关闭统计
 */
public class PageTracker {
    private Activity activity;

    public PageTracker(Activity ac) {
        this.activity = ac;
    }

    public void startPageTracking(String pageName) {
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(activity);
    }

    public void endPageTracking(String pageName) {
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }
}
