/*
 * Shows a three-option subscription dialog. The constructor inflates the layout, wires each option
 * row and both buttons to onClick, narrows the window, and fills the price labels from a
 * per-region table keyed by NetworkConstants.initialValue. Tapping an option runs selectMonth,
 * which restyles the three rows, shows the tip text stored by the tip setters, records
 * selectedMonth and logs an analytics event. The pay button maps selectedMonth onto one
 * PayListener method, logs the choice and dismisses. Tip setters should run before the dialog is
 * first shown, because onCreate selects option 2 and reads the stored tip at that moment.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavan.elrevan.lib.system.repository.network.NetworkConstants;
import analytics.EventTracker;

import app.tracking.TrackingKeys;

import config.ConfigManager;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper;

public class LiuyuePayDialog extends Dialog implements View.OnClickListener {
	private PayListener listener;
	private Button payButton;
	private Button closeButton;
	private LinearLayout oneMonthLayout;
	private LinearLayout threeMonthLayout;
	private LinearLayout sixMonthLayout;
	private TextView tipTitle;
	private TextView tipDate;
	private String oneMonthTip;
	private String threeMonthTip;
	private String sixMonthTip;
	/**
	 * Option code 1, 2 or 3 from the last selectMonth call; it is 0 until the first call, which
	 * onCreate makes with 2.
	 */
	private int selectedMonth;
	private TextView oneMonthPrice;
	private TextView threeMonthPrice;
	private TextView sixMonthPrice;
	private final String payButtonText;

	private Context context;

	public LiuyuePayDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.elrevan_plug_liuyue_pay_dialog_new);
		this.context = context;
		// The label is read from ConfigManager under the key "liuyue_paydialog_btn", with the
		// bundled button string passed as the third argument.
		payButtonText = ConfigManager.getInstance().getString(context, "liuyue_paydialog_btn", context.getString(R.string.elrevan_plug_pay_liuyue_dialog_pay_btn));

		oneMonthLayout = (LinearLayout) findViewById(R.id.select_1);
		threeMonthLayout = (LinearLayout) findViewById(R.id.select_2);
		sixMonthLayout = (LinearLayout) findViewById(R.id.select_3);
		oneMonthLayout.setOnClickListener(this);
		threeMonthLayout.setOnClickListener(this);
		sixMonthLayout.setOnClickListener(this);

		payButton = (Button) findViewById(R.id.liuyue_pay_btn);

		payButton.setOnClickListener(this);
		payButton.setText(payButtonText);
		closeButton = (Button) findViewById(R.id.liuyue_close_btn);
		closeButton.setOnClickListener(this);

		tipTitle = (TextView) findViewById(R.id.text_tip1);
		tipDate = (TextView) findViewById(R.id.text_tip2);

		oneMonthPrice = (TextView) findViewById(R.id.text_price1);
		threeMonthPrice = (TextView) findViewById(R.id.text_price2);
		sixMonthPrice = (TextView) findViewById(R.id.text_price3);

		adjustWidth();
		// Runs after the three price TextViews are looked up, since setPrices writes straight into
		// them.
		loadRegionPrices();
	}

	//设置不同区域价格
	private void loadRegionPrices() {
		// Region codes 0 to 10 each fill the three price labels; any other value leaves the text
		// from the layout untouched.
		switch (NetworkConstants.initialValue) {
			case 0:
				// Following setPrices, the second string lands in text_price3 and the third in
				// text_price2, so "TWD 136.67/月" goes to text_price3 and "TWD 109.17/月" to
				// text_price2.
				setPrices("TWD 150/月", "TWD 136.67/月", "TWD 109.17/月");
				break;
			case 1:
				setPrices("HKD 38/月", "HKD 35/月", "HKD 28/月");
				break;
			case 2:
				setPrices("MYR 20.8/月", "MYR 19.33/月", "MYR 15.33/月");
				break;
			case 3:
				setPrices("SGD 6.8/月", "SGD 6.17/月", "SGD 5/月");
				break;
			case 4:
				setPrices("USD 5/月", "USD 4.5/月", "USD 3.58/月");
				break;
			case 5:
				setPrices("CAD 6.5/月", "CAD 6/月", "CAD 4.75/月");
				break;
			case 6:
				setPrices("AUD 6.5/月", "AUD 6/月", "AUD 4.75/月");
				break;
			case 7:
				setPrices("VND 110,000/月", "VND 101,667/月", "VND 81,500/月");
				break;
			case 8:
				setPrices("IDR 65,000/月", "IDR 59,667/月", "IDR 47,833/月");
				break;
			case 9:
				setPrices("KRW 5,500/月", "KRW 5,100/月", "KRW 4,083/月");
				break;
			case 10:
				setPrices("RMB 33/月", "RMB 30/月", "RMB 24.17/月");
				break;
			default:
				break;
		}
	}

	// 选中
	private void selectOption(ViewGroup view) {
		// Relies on a fixed child order: index 0 is an indicator view, and indexes 1 and 2 are
		// TextViews; any other order makes the casts fail.
		View img = view.getChildAt(0);
		img.setVisibility(View.VISIBLE);
		TextView text1 = (TextView) view.getChildAt(1);
		text1.setBackgroundColor(0xffeb417a);
		text1.setTextColor(Color.WHITE);
		TextView text2 = (TextView) view.getChildAt(2);
		text2.setBackgroundColor(0xffeb417a);
		text2.setTextColor(Color.WHITE);
	}

	// 未选中
	private void deselectOption(ViewGroup view) {
		// Mirror of selectOption; INVISIBLE rather than GONE keeps the indicator's space, so the
		// row does not shift when it is deselected.
		View img = view.getChildAt(0);
		img.setVisibility(View.INVISIBLE);
		TextView text1 = (TextView) view.getChildAt(1);
		text1.setBackgroundColor(0xffffe9e6);
		text1.setTextColor(0xff000000);
		TextView text2 = (TextView) view.getChildAt(2);
		text2.setBackgroundColor(0xffffe9e6);
		text2.setTextColor(0xffbf2a3c);
	}

	//设置价格
	private void setPrices(String oneMonthText, String sixMonthText, String threeMonthText) {
		// Parameters are routed by field, not by position: oneMonthText goes to text_price1,
		// threeMonthText (the third argument) to text_price2, and sixMonthText (the second
		// argument) to text_price3.
		oneMonthPrice.setText(oneMonthText);
		threeMonthPrice.setText(threeMonthText);
		sixMonthPrice.setText(sixMonthText);
	}

	public void adjustWidth() {
		// Width is the screen width in pixels minus 60, so a 1080-pixel screen gives 1020; the
		// height keeps whatever the window already had.
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width - 60;
		getWindow().setAttributes(params);
	}

	public void selectMonth(int month) {
		// Case 2 highlights the select_2 row (held in threeMonthLayout), formats the title with
		// "6", shows sixMonthTip and stores 2. Case 3 highlights select_3 with "3" and
		// threeMonthTip. Any value other than 1 to 3 changes nothing.
		switch (month) {
			case 1:
				selectOption(oneMonthLayout);
				deselectOption(threeMonthLayout);
				deselectOption(sixMonthLayout);
				tipTitle.setText(getContext().getResources().getString(R.string.elrevan_dingyue_dialog_tip1, "1"));
				// Shows the tip held at this moment; calling a tip setter later does not update
				// the text until selectMonth runs again.
				tipDate.setText(oneMonthTip);
				selectedMonth = 1;
				break;
			case 2:
				selectOption(threeMonthLayout);
				deselectOption(oneMonthLayout);
				deselectOption(sixMonthLayout);
				tipTitle.setText(getContext().getResources().getString(R.string.elrevan_dingyue_dialog_tip1, "6"));
				tipDate.setText(sixMonthTip);
				selectedMonth = 2;
				break;
			case 3:
				selectOption(sixMonthLayout);
				deselectOption(threeMonthLayout);
				deselectOption(oneMonthLayout);
				tipTitle.setText(getContext().getResources().getString(R.string.elrevan_dingyue_dialog_tip1, "3"));
				tipDate.setText(threeMonthTip);
				selectedMonth = 3;
				break;
		}
	}

	/**
	 * Only stores the text; it appears the next time option 1 is selected.
	 */
	public void setOneMonthTip(String oneMonthTip) {
		this.oneMonthTip = oneMonthTip;
	}

	public void setListener(PayListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks the view up on every call instead of caching it.
	 */
	public void setPersonInfo(SpannableString info) {
		TextView person = (TextView) findViewById(R.id.liuyue_pay_person_info);
		person.setText(info);
	}

	/**
	 * Shown when option 2 is selected.
	 */
	public void setSixMonthTip(String sixMonthTip) {
		this.sixMonthTip = sixMonthTip;
	}

	/**
	 * Shown when option 3 is selected.
	 */
	public void setThreeMonthTip(String threeMonthTip) {
		this.threeMonthTip = threeMonthTip;
	}

	@Override
	public void onClick(View view) {
		// Each option row first updates the selection, then logs an analytics event naming the
		// chosen duration.
		if (view.getId() == R.id.select_1) {
			selectMonth(1);
			UmengDataHelper.Companion.getInstance().onEvent(context, TrackingKeys.MONTHFLOW_PAY_ONE_MONTHFLOW_PAY, TrackingKeys.LABEL_MONTHFLOW_PAY_ONE_MONTH);
		} else if (view.getId() == R.id.select_2) {
			selectMonth(2);
			UmengDataHelper.Companion.getInstance().onEvent(context, TrackingKeys.MONTHFLOW_PAY_SIX_MONTHFLOW_PAY, TrackingKeys.LABEL_MONTHFLOW_PAY_SIX_MONTHS);
		} else if (view.getId() == R.id.select_3) {
			selectMonth(3);
			UmengDataHelper.Companion.getInstance().onEvent(context, TrackingKeys.MONTHFLOW_PAY_THREE_MONTHFLOW_PAY, TrackingKeys.LABEL_MONTHFLOW_PAY_THREE_MONTHS);
		} else if (view.getId() == R.id.liuyue_pay_btn) {
			Bundle bundle = new Bundle();

			// months starts at 1, so a selectedMonth outside 1 to 3 logs item_type "1" and calls
			// no listener method; option 2 logs "2" and option 3 logs "3".
			int months = 1;
			if (selectedMonth == 1) {
				listener.payOneMonth();
			} else if (selectedMonth == 3) {
				listener.payThreeMonth();
				months = 3;
			} else if (selectedMonth == 2) {
				listener.paySixMonth();
				months = 2;
			}

			bundle.putString("item_type", "" + months);
			EventTracker.onEvent(getContext(), "V213_pay_month_luck", bundle);

			// The dialog closes right after the listener call and the log event.
			dismiss();
		} else if (view.getId() == R.id.liuyue_close_btn) {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dialog runs onCreate when it is first created, so option 2 is highlighted and
		// selectedMonth is 2 before any tap.
		super.onCreate(savedInstanceState);
		// 默认选中六个月
		selectMonth(2);
	}

	/**
	 * Pay button callbacks. Option 1 calls payOneMonth, option 2 calls paySixMonth and option 3
	 * calls payThreeMonth.
	 */
	public interface PayListener {
		void payOneMonth();

		void paySixMonth();

		void payThreeMonth();
	}
}
