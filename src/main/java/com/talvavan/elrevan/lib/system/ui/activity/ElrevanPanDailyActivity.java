/*
 * Shows one day's elrevan chart for the contact held in ContactCache and lets the user step through
 * days one at a time. onCreate turns the intent's year, 1-based month and day into mMingPanDate,
 * then initData requests the chart for that day. A response that carries the daily chart makes
 * initView build a MingPanAdapter and call showLiuRi(false) to set the navigation buttons. Prev
 * and next clicks move mMingPanDate by one day in place and call showLiuRi(true), which checks the
 * limits again and requests anew. The buttons and adapter exist only after the first such
 * response.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import callback.JsonCallback;
import app.contact.ContactCache;
import app.tracking.TrackingKeys;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.PayToaster;
import analytics.EventTracker;

import mingpan.MingPanAdapter;
import mingpan.MingPanGongHelper;

import http.HttpResponse;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager;
import oms.mmc.fortunetelling.independent.elrevan.util.CircularRevealHelper;
import oms.mmc.fortunetelling.independent.elrevan.util.TimerUtil;
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;
import oms.mmc.permissionshelper.PermissionsUtils;

public class ElrevanPanDailyActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = "ElrevanPanDailyActivity";
    static final String YEAR_KEY = "year";
    static final String MONTHOFYEAR_KEY = "monthOfYear";
    static final String DAY_KEY = "day";
    /**
     * Upper year bound for navigation: in this year the next button is hidden, and for later years
     * showLiuRi returns without requesting.
     */
    private final int LAST_YEAR = 2048;
    PermissionsUtils mPermissionsUtils;
    private int mYear;
    private int mMonthofyear;
    private int mDay;
    /**
     * Day currently shown; changed in place by the prev and next buttons and read by initData,
     * showLiuRi, getBirthDayOffset and showDailyYunCheng.
     */
    private Calendar mMingPanDate;
    private MingPanView mLiuRiPanView;
    private LoadStateView mLoadStateView;
    private View mContainer;
    private LinearLayout mBottomView;

    private Button mYunChengButton;
    private Button mNextButton;
    private Button mPrevButton;

    private MingPanAdapter mAdapter;

    /**
     * Latest response body; replaced on every request and handed to a new MingPanAdapter in
     * initView.
     */
    private ZiWeiDataBean mElreVanDataBean;
    private ZiweiContact mContact;

    private CircularRevealHelper windowTransitionManager;

    /**
     * Month is taken 1-based, matching what onCreate reads back and decrements before
     * Calendar.set.
     */
    public static Bundle getArguments(int year, int monthOfYear, int day) {
        Bundle args = new Bundle();
        args.putInt(YEAR_KEY, year);
        args.putInt(MONTHOFYEAR_KEY, monthOfYear);
        args.putInt(DAY_KEY, day);
        return args;
    }

    public static Bundle getArguments(Calendar calendar) {
        Bundle args = new Bundle();
        args.putInt(YEAR_KEY, calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so a MONTH of 0 is stored as 1; onCreate subtracts 1
        // again.
        args.putInt(MONTHOFYEAR_KEY, calendar.get(Calendar.MONTH) + 1);
        args.putInt(DAY_KEY, calendar.get(Calendar.DATE));
        return args;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    // 流日日期距出生日的天数，负数表示在出生日之前
    private int getBirthDayOffset() {
        long time1 = mContact.getCalendar().getTimeInMillis();
        long time2 = mMingPanDate.getTimeInMillis();
        // Integer division cuts both instants into whole days since the epoch, so the difference
        // counts UTC day boundaries rather than local calendar days.
        int day = (int) ((time2 / (24 * 60 * 60 * 1000)) - (time1 / (24 * 60 * 60 * 1000)));
        // Within one day either way, the result is recomputed from the local day-of-month: the
        // same DATE gives 0, otherwise the sign of the millisecond difference gives 1 or -1. For
        // example, birth at 23:00 and the chart at 01:00 the next day are two hours apart with
        // different DATE values, giving 1.
        if (Math.abs(day) <= 1) {
            int day1 = mContact.getCalendar().get(Calendar.DATE);
            int day2 = mMingPanDate.get(Calendar.DATE);
            if (day1 == day2) {
                day = 0;
            } else if (time2 - time1 > 0) {
                day = 1;
            } else {
                day = -1;
            }
        }
        return day;
    }

    private void initData() {
        // Status codes go in this order: 1 before the request, 2 once it starts, then 4 with a
        // chart or 3 without. The retry listener built in setLoadStatus runs this method again.
        setLoadStatus(1);

        String date = mContact.getBirthday();
        // Drops the last four characters of the stored birthday string before sending it.
        String birthday = date.substring(0, date.length() - 4);
        String sex = (mContact.getGender() == 1 ? "male" : "female");

        int year = mMingPanDate.get(Calendar.YEAR);
        int month = mMingPanDate.get(Calendar.MONTH) + 1;
        int date1 = mMingPanDate.get(Calendar.DATE);
        String monthText = "" + month;
        if (month <= 9) {
            monthText = "0" + month;
        }
        String dateText = "" + date1;
        if (date1 <= 9) {
            dateText = "0" + date1;
        }
        // Builds the day as the year followed by a two-digit month and a two-digit day, so month 3
        // and day 7 become 03 and 07.
        String liuRiDate = String.valueOf(year) + monthText + dateText;

        // Requests carry TAG so that any still pending can be cancelled here and in onDestroy.
        ZiWeiCoreRequestManager.Companion.getInstance().cancel(TAG);
        ZiWeiCoreRequestManager.Companion.getInstance().request(getActivity(), mContact.getName(), birthday, sex, 0, -1, liuRiDate, "liuRiMingPan", TAG)
                .execute(new JsonCallback<ZiWeiDataBean>() {
                    @Override
                    public void onStart(HttpResponse<ZiWeiDataBean> response) {
                        super.onStart(response);

                        setLoadStatus(2);
                    }

                    @Override
                    public void onSuccess(HttpResponse<ZiWeiDataBean> response) {
                        mElreVanDataBean = response.getBody();
                        // Only a body whose data includes the daily chart builds the view.
                        // initView runs again on each such response and creates a fresh adapter
                        // every time.
                        if (mElreVanDataBean != null && mElreVanDataBean.getData().getLiuRiMingPan() != null) {
                            initView();
                            setLoadStatus(4);
                        } else {
                            setLoadStatus(3);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<ZiWeiDataBean> response) {
                        super.onError(response);
                        // An error response goes through the same body check as a success.
                        onSuccess(response);
                    }
                });
    }

    private void setLoadStatus(int status) {
        // Switches between mLiuRiPanView and mLoadStateView according to status; a click on the
        // state view retries initData.
        LoadStateView.setViewState(mLiuRiPanView, mLoadStateView, status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void setupWindowAnimations() {
        windowTransitionManager = new CircularRevealHelper(this);
    }

    private void showDailyYunCheng() {
        Intent intent = new Intent(this, ElrevanAnalysisDailyActivity.class);
        // Passes the current day on, using the target activity's own argument builder.
        intent.putExtras(ElrevanAnalysisDailyActivity.getArguments(mMingPanDate));
        UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_ZIWEIYUNCHENG, TrackingKeys.LABEL_P1);
        startActivity(intent);
    }

    /**
     * Requires that initView has run, since it assigns the buttons and adapter. isNeedInit is
     * false when called from initView, which already runs inside a successful response.
     */
    private void showLiuRi(boolean isNeedInit) {
        Lunar lunar = LunarCalculator.toLunar(mMingPanDate);
        // The button label uses the solar fields of the converted Lunar, with the month shifted by
        // one for the format string.
        String data = lunar.getSolarYear() + "年"
                + getString(R.string.elrevan_plug_liuri_yuncheng, lunar.getSolarMonth() + 1, lunar.getSolarDay());

        mYunChengButton.setText(data);
        UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_REFERRER_DAY, data);

        int year = mMingPanDate.get(Calendar.YEAR);
        // Past the limit year no request is made and the gong focus is cleared.
        if (year > LAST_YEAR) {
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.GONE);
            mAdapter.setFocusGong(null);
            return;
        } else if (year == LAST_YEAR) {
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.GONE);
        } else {
            // For years below the limit only next is set here; prev is decided by the birthday
            // offset below.
            mNextButton.setVisibility(View.VISIBLE);
        }

        int offset = getBirthDayOffset();
        // Days before birth also skip the request. On the birth day itself (offset 0) prev is
        // hidden so the user cannot step earlier, but the chart still loads.
        if (offset < 0) {
            mAdapter.setFocusGong(null);
            mPrevButton.setVisibility(View.GONE);
            return;
        } else if (offset == 0) {
            mPrevButton.setVisibility(View.GONE);
        } else {
            mPrevButton.setVisibility(View.VISIBLE);
        }

        if (isNeedInit) {
            initData();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.elrevan_plug_yueli_liuri_paipan);
        requestAds(false);
        setContentView(R.layout.elrevan_plug_liuri_fragment);
        mLiuRiPanView = findViewById(R.id.liuri_view);
        mLoadStateView = findViewById(R.id.statuView);
        Bundle extras = getIntent().getExtras();
        // The chart is built for whichever contact the cache holds; without one the activity
        // closes before reading the date.
        mContact = ContactCache.Companion.getInstance().getContact();
        if (mContact == null) {
            PayToaster.show(this, "请选择一个用户档案");
            finish();
            return;
        }
        Calendar now = Calendar.getInstance();
        mYear = extras.getInt(YEAR_KEY, now.get(Calendar.YEAR));
        mMonthofyear = extras.getInt(MONTHOFYEAR_KEY, now.get(Calendar.MONTH) + 1);
        mDay = extras.getInt(DAY_KEY, now.get(Calendar.DATE));
        // Month goes back to zero-based, and the hour and minute are fixed to 1 and 0. Seconds and
        // milliseconds keep the values from Calendar.getInstance.
        now.set(mYear, mMonthofyear - 1, mDay, 1, 0);
        mMingPanDate = now;
        mPermissionsUtils = new PermissionsUtils();
        // initData runs before initView, so the buttons stay unassigned until the first response
        // with a chart arrives.
        initData();
        setupWindowAnimations();
        EventTracker.trackEvent(this, "V213_day_luck_show");
        UmengDataHelper.Companion.getInstance().onEvent(this, TrackingKeys.DAYFLOW_REFERRER, ElrevanPanDailyActivity.class.getName());

        // The timer started here is stopped in both onStop and onDestroy; its listener does
        // nothing.
        TimerUtil.Companion.getInstance().start(Looper.getMainLooper());
        TimerUtil.Companion.getInstance().setOnTimeListener(new TimerUtil.OnTimeListener() {
            @Override
            public void onTime(double seconds) {
            }
        });
        UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_PAGEID, ElrevanPanDailyActivity.class.getName());
    }


    public void initView() {
        mYunChengButton = findViewById(R.id.yuncheng_day_btn);
        mPrevButton = findViewById(R.id.pre_day_btn);
        mNextButton = findViewById(R.id.next_day_btn);
        mBottomView = findViewById(R.id.elrevan_plug_liuripan_bottom);

        mYunChengButton.setOnClickListener(this);
        mPrevButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);

        mContainer = findViewById(R.id.liuri_container_layout);
        // Both display flags are fixed to true for this screen.
        boolean hasAnalysis = true;
        boolean isLiuNian = true;
        mLiuRiPanView.setDisplayMode(hasAnalysis, isLiuNian);

        mAdapter = new MingPanAdapter(getActivity(), mLiuRiPanView, mElreVanDataBean);
        mAdapter.setGongTouchListener(mOnTouchGongListener);
        Resources resources = getResources();
        mAdapter.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mAdapter.setShareLogo(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mAdapter.setShareLogoQianse(resources.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mAdapter.setShareLogoSmall(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
        mAdapter.setWatermarkLogo(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo));
        mAdapter.setGongBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mAdapter.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
        mAdapter.setSanfangSizhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mAdapter.setGongBgFocusColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mAdapter.setSihuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mAdapter.setGongNameBgColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
        mLiuRiPanView.setMingAdapter(mAdapter);

        mLiuRiPanView.setOnHappenScaleListener(new MingPanView.OnHappenScaleListener() {
            @Override
            public void onScaleStart() {

            }

            @Override
            public void onScaleEnd() {
                UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_IF_ZOOM, "true");
            }
        });

        // Passing false avoids a second request, since this call already runs inside a successful
        // response.
        showLiuRi(false);
    }

    private MingPanGongHelper.GongTouchListener mOnTouchGongListener = new MingPanGongHelper.GongTouchListener() {
        @Override
        public void onGongTouch(int gongIndex) {
            // Index -1 toggles full-screen mode; other indexes are ignored here.
            if (gongIndex == -1) {
                toggleTopBarView();
            }
        }
    };

    private void toggleTopBarView() {
        ActionBar bar = getSupportActionBar();
        // The action bar and bottom bar are hidden and shown together, keyed on whether the action
        // bar is showing.
        if (bar.isShowing()) {
            UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_IF_FULLSCREEN, "true");
            bar.hide();
            mBottomView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            bar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a launched activity returns result 1 for request code 1.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pre_day_btn) {
            // The date is changed in place before showLiuRi, which checks the limits against the
            // new day and reloads. For example, stepping back from the day after birth lands on
            // offset 0, which hides prev.
            mMingPanDate.add(Calendar.DAY_OF_MONTH, -1);

            UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_LAST_DAY, TrackingKeys.LABEL_L0);

            showLiuRi(true);
        } else if (id == R.id.next_day_btn) {
            mMingPanDate.add(Calendar.DAY_OF_MONTH, +1);
            UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_NEXT_DAY, TrackingKeys.LABEL_M0);

            showLiuRi(true);
        } else if (id == R.id.yuncheng_day_btn) {
            showDailyYunCheng();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TimerUtil.Companion.getInstance().stop();

        // Cancels by the same TAG that was passed to requestMingPan.
        ZiWeiCoreRequestManager.Companion.getInstance().cancel(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reveal helper is released on every pause and set up again in onResume.
        windowTransitionManager.releaseAnimations();
    }

    @Override
    protected void onStop() {
        super.onStop();

        TimerUtil.Companion.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Matches releaseAnimations in onPause, so the animations are set up only while the screen
        // is in front.
        windowTransitionManager.setupAnimations();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so that mPermissionsUtils can complete any permission request it
        // started.
        mPermissionsUtils.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is handled by tracking the event and then finishing directly.
        if (id == android.R.id.home) {
            UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.DAYFLOW_BACK, TrackingKeys.LABEL_K0);

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
