/*
 * Shows the monthly (liuYue) chart for the cached contact and lets the user step between months.
 * onCreate resolves the start date, and initData fetches the chart for mMingPanDate. On success,
 * initView binds the views and a new MingPanAdapter, then showLiuYue relabels the buttons. The
 * previous and next buttons either shift mMingPanDate by a month, jump back to now, or open a
 * dialog of unlocked lunar-month keys from UnlockManager, depending on isShowingPaidRecord and how
 * the date compares to now. Every date change must call showLiuYue and then initData so that the
 * labels and the chart stay in step.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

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
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager;
import calendar.CalendarUtils;
import oms.mmc.fortunetelling.independent.elrevan.util.CircularRevealHelper;
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanEventKeys;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.fortunetelling.independent.ziwei.view.PaidRecordDialog;
import oms.mmc.fortunetelling.independent.ziwei.view.VHScrollView;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;
import oms.mmc.permissionshelper.PermissionsUtils;

import elrevan.pay.UnlockManager;

/**
 * MonthPanActivity
 */
public class ElrevanPanMonthPanActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
	/**
	 * Tags every chart request so that onDestroy can cancel the ones still pending.
	 */
	private static final String TAG = "ElrevanPanMonthPanActivity";
	final static String YEAR_KEY = "year";
	final static String MONTHOFYEAR_KEY = "monthOfYear";
	final static String DAY_KEY = "day";

	private FrameLayout mPrevFly;
	private View mContainer;
	private int mYear, mMonth, mDay;
	private Calendar mMingPanDate;
	private MingPanView mLiuRiPanView;

	private Button mPrevButton;
	private Button mNextButton;

	private Button mYunChengButton;

	private ZiWeiDataBean mElreVanDataBean;
	private MingPanAdapter mAdapter;

	private VHScrollView mVHScrollView;
	private View bottomLayout;

	private LoadStateView mLoadStateView;
	private ZiweiContact mContact;

	private CircularRevealHelper windowTransitionManager;

	/**
	 * Set to true once a month is picked from the paid-record dialog and cleared by the "back"
	 * next button; setupPreButton reads it to choose between the dialog and plain previous-month
	 * stepping.
	 */
	private boolean isShowingPaidRecord = false;
	PermissionsUtils mPermissionsUtils;

	/**
	 * Bundle with only the isGoDetail flag; initView and showDailyYunCheng read it to open the
	 * month analysis screen straight away.
	 */
	public static Bundle getArguments(boolean isGoDetail) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isGoDetail", isGoDetail);
		return bundle;
	}

	/**
	 * Stores Calendar.MONTH, which is zero-based, under MONTHOFYEAR_KEY; onCreate passes it back
	 * to Calendar.set unchanged, so both sides agree.
	 */
	public static Bundle getArguments(Calendar calendar) {
		Bundle bundle = new Bundle();
		bundle.putInt(YEAR_KEY, calendar.get(Calendar.YEAR));
		bundle.putInt(MONTHOFYEAR_KEY, calendar.get(Calendar.MONTH));
		bundle.putInt(DAY_KEY, calendar.get(Calendar.DAY_OF_MONTH));
		return bundle;
	}

	/**
	 * monthOfYear must be zero-based, like Calendar.MONTH, because onCreate hands it to
	 * Calendar.set without adjustment.
	 */
	public static Bundle getArguments(int year, int monthOfYear, int day) {
		Bundle bundle = new Bundle();
		bundle.putInt(YEAR_KEY, year);
		bundle.putInt(MONTHOFYEAR_KEY, monthOfYear);
		bundle.putInt(DAY_KEY, day);
		return bundle;
	}

	/**
	 * Builds the request from mContact and mMingPanDate and fetches the liuYueMingPan chart; the
	 * view is rebuilt only in the success callback, so callers set mMingPanDate first.
	 */
	private void initData() {
		setLoadStatus(1);
		String birthday = mContact.getBirthday();
		// Drops the last four characters of the stored birthday; a birthday shorter than four
		// characters throws here.
		birthday = birthday.substring(0, birthday.length() - 4);
		String sex = mContact.getGender() == 1 ? "male" : "female";

		mYear = mMingPanDate.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added to get the 1..12 month that the request
		// string uses.
		mMonth = mMingPanDate.get(Calendar.MONTH) + 1;
		mDay = mMingPanDate.get(Calendar.DAY_OF_MONTH);
		String monthStr = mMonth <= 9 ? "0" + mMonth : "" + mMonth;
		String dayStr = mDay <= 9 ? "0" + mDay : "" + mDay;
		// Year followed by a zero-padded month and day: month 3, day 5 gives the year followed by
		// "0305".
		String survey_at = mYear + monthStr + dayStr;

		ZiWeiCoreRequestManager.Companion.getInstance()
				.request(getActivity(), mContact.getName(), birthday, sex, 0, -1,
						survey_at, "liuYueMingPan", TAG)
				.execute(new JsonCallback<ZiWeiDataBean>() {
					@Override
					public void onStart(HttpResponse<ZiWeiDataBean> response) {
						super.onStart(response);
						setLoadStatus(2);
					}

					@Override
					public void onSuccess(HttpResponse<ZiWeiDataBean> response) {
						mElreVanDataBean = response.body();
						// A body without a liuYueMingPan shows load state 3 and leaves the views
						// untouched; otherwise the whole view is rebuilt before state 4.
						if (mElreVanDataBean.getData().getLiuYueMingPan() != null) {
							initView();
							setLoadStatus(4);
						} else {
							setLoadStatus(3);
						}
					}

					@Override
					public void onError(HttpResponse<ZiWeiDataBean> response) {

						super.onError(response);
						setLoadStatus(3);
					}
				});
	}


	boolean isShareing = false;

	/**
	 * The adapter reports touches by gong index; -1 toggles the action bar and the bottom layout.
	 */
	private MingPanGongHelper.GongTouchListener mOnTouchGongListener = new MingPanGongHelper.GongTouchListener() {
		@Override
		public void onGongTouch(int gongIndex) {
			// 响应onTouch，点击触发如下：
			if (gongIndex == -1) {
				toggleTopBarView();
			}
		}
	};



	@Override
	public boolean useFragment() {
		return true;
	}

	/**
	 * Returns true when the lunar key of the month after mMingPanDate is absent from the contact's
	 * unlocked keys.
	 */
	private boolean isPaidNext() {
		Calendar calNext = CalendarUtils.shiftMonth(+1, this.mMingPanDate);
		Lunar lunarPre = LunarCalculator.toLunar(calNext);
		int year = lunarPre.getLunarYear();
		int month = lunarPre.getLunarMonth();
		// Lunar month values above 12 are folded back, so 14 becomes 2 before the key is built.
		if (month > 12) {
			month -= 12;
		}
		// The key is the lunar year followed by a two-digit month, so month 7 appends "07"; it
		// must match the format of UnlockManager's keys.
		String id = String.format(year + "%02d", month);
		List<String> paidRecords = UnlockManager.getInstance().getUnlockedKeys(mContact);
		if (!paidRecords.contains(id)) {
			return true;
		}
		return false;
	}


	/**
	 * Same key derivation as isPaidNext, but for the month before; returns true when that key is
	 * absent from paidRecords.
	 */
	private boolean isPaidPre(List<String> paidRecords) {

		Calendar calPre = CalendarUtils.shiftMonth(-1, this.mMingPanDate);
		Lunar lunarPre = LunarCalculator.toLunar(calPre);
		int year = lunarPre.getLunarYear();
		int month = lunarPre.getLunarMonth();
		if (month > 12) {
			month -= 12;
		}
		String id = String.format(year + "%02d", month);
		return !paidRecords.contains(id);
	}

	/**
	 * The status codes are 1 before the request, 2 on start, 4 when a chart arrived and 3 when
	 * none did; the retry listener reruns initData for the current mMingPanDate.
	 */
	private void setLoadStatus(int status) {
		LoadStateView.setViewState(mLiuRiPanView,
				mLoadStateView,
				status, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initData();
					}
				});
	}

	/**
	 * Beyond lunar year 2048, it hides next, clears the adapter data and stops; at 2048 it hides
	 * next but still sets its label and listener.
	 */
	private void setupNextButton() {
		Lunar lunarPan = LunarCalculator.toLunar(mMingPanDate);
		int lunarYear = lunarPan.getLunarYear();
		int lunarMonth = lunarPan.getLunarMonth();
		if (lunarYear > 2048) {
			mPrevFly.setVisibility(View.VISIBLE);
			mPrevButton.setVisibility(View.VISIBLE);
			mNextButton.setVisibility(View.INVISIBLE);
			mAdapter.setMingData(null);
			return;
		} else if (lunarYear == 2048) {
			mPrevFly.setVisibility(View.VISIBLE);
			mPrevButton.setVisibility(View.VISIBLE);
			mNextButton.setVisibility(View.INVISIBLE);
		} else {
			mNextButton.setVisibility(View.VISIBLE);
		}
		// When the next month is not unlocked and the shown month is before the current lunar
		// month, next becomes "back", which returns to the present instead of advancing.
		if (isPaidNext() && isPast()) {
			mNextButton.setText(R.string.elrevan_plug_back_button);
			mNextButton.setOnClickListener((v) -> {
				isShowingPaidRecord = false;
				// shiftMonth(0, null) yields the current date, and clearing isShowingPaidRecord
				// restores the normal previous-month behaviour.
				mMingPanDate = CalendarUtils.shiftMonth(0, null);
				showLiuYue();
				initData();
			});
		} else {
			mNextButton.setText(R.string.elrevan_plug_liuri_next_month);
			mNextButton.setOnClickListener(this);
		}
	}

	private void setupPreButton() {
		// Only dates up to now can reach paid records; a future date always gets a plain
		// previous-month button.
		if (this.mMingPanDate.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()) {
			List<String> paidRecords = UnlockManager.getInstance().getUnlockedKeys(mContact);
			// With no unlocked months at all, the previous button and its frame are hidden.
			if (paidRecords.isEmpty()) {
				mPrevButton.setVisibility(View.INVISIBLE);
				mPrevFly.setVisibility(View.INVISIBLE);
				return;
			} else {
				// While browsing a paid record, it steps back normally only if the previous
				// month's key is unlocked; otherwise the button reopens the record dialog.
				if (isShowingPaidRecord) {
					if (isPaidPre(paidRecords)) {
						mPrevFly.setVisibility(View.VISIBLE);
						mPrevButton.setVisibility(View.VISIBLE);
						mPrevButton.setText(R.string.elrevan_plug_liuri_paid_record_month);
						mPrevButton.setOnClickListener(new PaidRecordClickListener(paidRecords));
					} else {
						mPrevButton.setText(R.string.elrevan_plug_liuri_prev_month);
						mPrevFly.setVisibility(View.VISIBLE);
						mPrevButton.setVisibility(View.VISIBLE);
						mPrevButton.setOnClickListener(this);
					}
				} else {
					mPrevFly.setVisibility(View.VISIBLE);
					mPrevButton.setVisibility(View.VISIBLE);
					mPrevButton.setText(R.string.elrevan_plug_liuri_paid_record_month);
					mPrevButton.setOnClickListener(new PaidRecordClickListener(paidRecords));
				}
			}
		} else {
			mPrevButton.setText(R.string.elrevan_plug_liuri_prev_month);
			mPrevButton.setVisibility(View.VISIBLE);
			mPrevFly.setVisibility(View.VISIBLE);
			mPrevButton.setOnClickListener(this);
		}
	}

	/**
	 * Opens PaidRecordDialog over the key list captured when the button was set up, so keys
	 * unlocked later are not shown until setupPreButton runs again.
	 */
	private class PaidRecordClickListener implements View.OnClickListener {

		private List<String> paidRecords;

		public PaidRecordClickListener(List<String> paidRecords) {
			this.paidRecords = paidRecords;
		}

		@Override
		public void onClick(View view) {
			PaidRecordDialog dialog = new PaidRecordDialog(getActivity());
			dialog.setPaidRecords(paidRecords);
			dialog.setOnMonthClickListener(new PaidMonthItemClickListener(dialog, paidRecords));
			dialog.show();
			// Cancelling the dialog re-arms the window animations, as onResume does.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					windowTransitionManager.setupAnimations();
				}
			});
		}
	}

	/**
	 * Jumps to the paid month picked in the dialog; position i indexes the same list that the
	 * dialog was given.
	 */
	private class PaidMonthItemClickListener implements AdapterView.OnItemClickListener {

		private List<String> paidRecords;

		PaidRecordDialog dialog;

		public PaidMonthItemClickListener(PaidRecordDialog dialog, List<String> paidRecords) {
			this.dialog = dialog;
			this.paidRecords = paidRecords;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			isShowingPaidRecord = true;
			String date = paidRecords.get(position);
			// The key must have at least six characters: a four-digit lunar year, then a two-digit
			// month.
			String y = date.substring(0, 4);
			String m = date.substring(4, 6);
			// Converts lunar day 19 of that month to a solar date, then shifts it by two months
			// with CalendarUtils.shiftMonth.
			mMingPanDate = CalendarUtils.shiftMonth(2, LunarCalculator.lundarToSolar(Integer.parseInt(y), Integer.parseInt(m), 19));
			// Opens the analysis screen for the new date before the chart here is refetched.
			showDailyYunCheng();
			dialog.dismiss();
			showLiuYue();
			initData();
			windowTransitionManager.setupAnimations();
		}
	}

	/**
	 * Reveals the chart and the bottom layout after the enter transition, and hides them and the
	 * action bar when the return transition starts.
	 */
	private void setupWindowAnimations() {
		windowTransitionManager = new CircularRevealHelper(this);

		windowTransitionManager.setupEnterTransition(new Transition.TransitionListener() {
			@Override public void onTransitionStart(Transition transition) { }

			@Override
			public void onTransitionEnd(Transition transition) {
				// Removing the listener first makes the reveal run once per enter transition.
				transition.removeListener(this);
				windowTransitionManager.showWithCircularReveal(mLiuRiPanView)
						.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);

							}
						});
				windowTransitionManager.showWithCircularReveal(bottomLayout);
			}

			@Override public void onTransitionCancel(Transition transition) { }
			@Override public void onTransitionPause(Transition transition) { /** Do nothing */ }
			@Override public void onTransitionResume(Transition transition) { /** Do nothing */ }
		});

		windowTransitionManager.setupReturnTransition(new Transition.TransitionListener() {
			@Override
			public void onTransitionStart(Transition transition) {
				// Removed at once, so the hide animations start only once.
				transition.removeListener(this);
				getSupportActionBar().hide();
				windowTransitionManager.hideWithCircularReveal(mLiuRiPanView);
				windowTransitionManager.hideWithCircularReveal(bottomLayout);
			}

			@Override
			public void onTransitionEnd(Transition transition) { /** Do nothing */ }
			@Override
			public void onTransitionCancel(Transition transition) { /** Do nothing */ }
			@Override
			public void onTransitionPause(Transition transition) { /** Do nothing */ }
			@Override
			public void onTransitionResume(Transition transition) { /** Do nothing */ }
		});
	}

	/**
	 * Compares year-then-two-digit-month integers: current Y05 against a displayed Y03 gives true.
	 * Both the current and the displayed month are folded into 1..12.
	 */
	public boolean isPast() {
		Lunar lunarPreNow = LunarCalculator.toLunar(Calendar.getInstance());
		int year = lunarPreNow.getLunarYear();
		int month = lunarPreNow.getLunarMonth();
		if (month > 12) {
			month -= 12;
		}
		String now = String.format(year + "%02d", month);

		Lunar lunarPre = LunarCalculator.toLunar(mMingPanDate);
		year = lunarPre.getLunarYear();
		month = lunarPre.getLunarMonth();
		if (month > 12) {
			month -= 12;
		}
		String pre = String.format(year + "%02d", month);


		// Integer.valueOf throws if either string is not numeric.
		int monthPre = Integer.valueOf(now);
		int monthNext = Integer.valueOf(pre);
		return monthPre > monthNext;
	}

	/**
	 * Assumes setupWindowAnimations has already created windowTransitionManager.
	 */
	private void toggleTopBarView() {
		ActionBar abar = getSupportActionBar();
		if (abar.isShowing()) {
			UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.TOP_BAR_HIDE);
			abar.hide();
			windowTransitionManager.hideWithCircularReveal(bottomLayout);
		} else {
			abar.show();
			windowTransitionManager.showWithCircularReveal(bottomLayout);
		}
	}

	/**
	 * Runs after every successful fetch, so views are found again and a fresh adapter replaces the
	 * old one each time; mLiuRiPanView is already set in onCreate.
	 */
	public void initView() {
		mVHScrollView = (VHScrollView) findViewById(R.id.liunian_vhscrollview);

		bottomLayout = findViewById(R.id.liuyue_bottom_layout);
		mYunChengButton = (Button) findViewById(R.id.yuncheng_day_btn);
		mPrevFly = (FrameLayout) findViewById(R.id.pre_month_fly);
		mPrevButton = (Button) findViewById(R.id.pre_day_btn);
		mNextButton = (Button) findViewById(R.id.next_day_btn);

		mYunChengButton.setOnClickListener(this);
		mPrevButton.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mContainer = findViewById(R.id.liuri_container_layout);
		mLiuRiPanView.setDisplayMode(true, true);
		mAdapter = new MingPanAdapter(getActivity(), mLiuRiPanView, mElreVanDataBean);
		mAdapter.setGongTouchListener(mOnTouchGongListener);
		Resources resources = getResources();
		mAdapter.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
		mAdapter.setShareLogo(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
		mAdapter.setShareLogoQianse(resources.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
		mAdapter.setShareLogoSmall(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
		mAdapter.setWatermarkLogo(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo));
		mAdapter.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
		mAdapter.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
		mAdapter.setSanfangSizhengLineColor(resources
				.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
		mAdapter.setGongBgFocusColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
		mAdapter.setSihuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
		mAdapter.setGongNameTextColor(getResources()
				.getColor(R.color.elrevan_plug_gong_name_bg_color));
		mLiuRiPanView.setMingAdapter(mAdapter);
		mLiuRiPanView.setOnHappenScaleListener(new MingPanView.OnHappenScaleListener() {

			@Override
			public void onScaleStart() {
			}

			@Override
			public void onScaleEnd() {
				UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.PAN_SCALE, "true");
			}
		});

		showLiuYue();

		// Because showDailyYunCheng clears this flag, only the first successful load opens the
		// analysis screen.
		if (getIntent().getBooleanExtra("isGoDetail", false)) {
			showDailyYunCheng();
		}
	}

	/**
	 * The previous and next branches shift mMingPanDate first and then run showLiuYue and
	 * initData, so the labels and the request use the new month.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.yuncheng_day_btn) {
			EventTracker.logEvent(this, "lyys_order_result");
			UmengDataHelper.Companion.getInstance().onEvent(getActivity(), ElrevanEventKeys.YUNCHENG_BUTTON_CLICK, ElrevanEventKeys.YUNCHENG_BUTTON_CLICK_LABEL);
			showDailyYunCheng();
		} else if (id == R.id.pre_day_btn) {
			mMingPanDate = CalendarUtils.shiftMonth(-1, this.mMingPanDate);
			showLiuYue();
			initData();
			UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.PREV_MONTH_CLICK, TrackingKeys.PREV_MONTH_CLICK_LABEL);
		} else if (id == R.id.next_day_btn) {
			mMingPanDate = CalendarUtils.shiftMonth(+1, this.mMingPanDate);
			UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.NEXT_MONTH_CLICK, TrackingKeys.NEXT_MONTH_CLICK_LABEL);
			showLiuYue();
			initData();
		}
	}

	/**
	 * Labels the analysis button with the folded lunar year and month, then sets up both arrows;
	 * it needs the buttons found by initView.
	 */
	private void showLiuYue() {
		Lunar lunar = LunarCalculator.toLunar(this.mMingPanDate);
		int lunarYear = lunar.getLunarYear();
		int lunarMonth = lunar.getLunarMonth();
		if (lunarMonth > 12) {
			lunarMonth -= 12;
		}
		String name = getString(R.string.elrevan_plug_liuyue_yuncheng_, String.valueOf(lunarYear), String.valueOf(lunarMonth));
		mYunChengButton.setText(name);
		UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.LIUYUE_SHOW, name);
		// Previous is set up before next; each reads mMingPanDate and UnlockManager independently.
		setupPreButton();
		setupNextButton();
	}

	/**
	 * Passes both the isGoDetail flag and mMingPanDate to ElrevanAnalysisMonthActivity, using
	 * request code 1.
	 */
	private void showDailyYunCheng() {
		UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.YUNCHENG_DETAIL,
				TrackingKeys.YUNCHENG_DETAIL_LABEL);

		boolean flag = getIntent().getBooleanExtra("isGoDetail", false);
		Bundle bundle = ElrevanAnalysisMonthActivity.getArguments(flag);

		Intent intent = new Intent(ElrevanPanMonthPanActivity.this, ElrevanAnalysisMonthActivity.class);
		intent.putExtras(bundle);
		intent.putExtras(ElrevanAnalysisMonthActivity.getArguments(mMingPanDate));

		startActivityForResult(intent, 1);

		// Clears the flag so that later initView runs do not open the analysis screen again.
		getIntent().putExtra("isGoDetail", false);

	}

	/**
	 * Order matters: the chart view and load view must exist before initData calls setLoadStatus.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBarTitle(R.string.elrevan_plug_yueli_liuyue_paipan);
		requestAds(false);
		setContentView(R.layout.elrevan_plug_liuyue_fragment);
		mLiuRiPanView = (MingPanView) findViewById(R.id.liuri_view);
		mLoadStateView = (LoadStateView) findViewById(R.id.statuView);
		mContact = ContactCache.Companion.getInstance().getContact();
		// Without a cached contact, nothing else is set up and the activity closes.
		if (mContact == null) {
			PayToaster.show(this, "请选择一个用户档案");
			finish();
			return;
		}
		mYear = getIntent().getExtras().getInt(YEAR_KEY, 0);
		mMonth = getIntent().getExtras().getInt(MONTHOFYEAR_KEY, 0);
		mDay = getIntent().getExtras().getInt(DAY_KEY, 0);
		// Starts from the date given by shiftMonth(0, null) and overrides it with the intent's
		// year, month and day only when the year and day are non-zero; the month may be zero.
		mMingPanDate = CalendarUtils.shiftMonth(0, null);
		if (mYear != 0 && mDay != 0) {
			mMingPanDate.set(mYear, mMonth, mDay, 0, 0, 0);
		}

		mPermissionsUtils = new PermissionsUtils();

		initData();
		UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.PAGE_OPEN, ElrevanPanMonthPanActivity.class.getName());
		// Created after initData starts; the first touch or reveal that uses it can only come from
		// a later callback.
		setupWindowAnimations();
		EventTracker.logEvent(this, "V213_month_luck_show");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the reveal animations whenever the screen returns to the foreground.
		windowTransitionManager.setupAnimations();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels in-flight chart requests so their callbacks no longer rebuild this screen's
		// views.
		ZiWeiCoreRequestManager.Companion.getInstance().cancel(TAG);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			UmengDataHelper.Companion.getInstance().onEvent(getActivity(), TrackingKeys.BACK_CLICK, TrackingKeys.BACK_CLICK_LABEL);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		mPermissionsUtils.handleResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the request code used by showDailyYunCheng; result code 1 from the analysis
		// screen also closes this one.
		if (requestCode == 1 && resultCode == 1) {
			finish();
		}
	}
}
