/*
 * Shows a three-option payment dialog with one checkbox per duration. Tapping an option row runs
 * selectDetail, which checks that row's box and clears the other two. The pay button then calls
 * the MonthPayListener method for the checked box and dismisses the dialog. Prices, dates and
 * person info are pushed in through setters that write straight to the views. The constructor
 * checks no box, so the starting state comes from the layout.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class MonthPayDialog extends Dialog implements View.OnClickListener {
	private MonthPayListener listener;
	private CheckBox oneMonthCheck;
	private CheckBox threeMonthCheck;
	private CheckBox sixMonthCheck;
	private TextView oneMonthPrice;
	private TextView threeMonthPrice;
	private TextView sixMonthPrice;
	private TextView oneMonthIndexText;

	public MonthPayDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.elrevan_plug_liuyue_pay_dialog);
		adjustWidth();

		oneMonthIndexText = (TextView) findViewById(R.id.liuyue_one_month_index_text);
		findViewById(R.id.liuyue_pay_one_month_lay).setOnClickListener(this);
		findViewById(R.id.liuyue_pay_three_month_lay).setOnClickListener(this);
		findViewById(R.id.liuyue_pay_six_month_lay).setOnClickListener(this);
		findViewById(R.id.liuyue_pay_btn).setOnClickListener(this);

		oneMonthCheck = (CheckBox) findViewById(R.id.liuyue_pay_one_month_cheBox);
		threeMonthCheck = (CheckBox) findViewById(R.id.liuyue_pay_three_month_cheBox);
		sixMonthCheck = (CheckBox) findViewById(R.id.liuyue_pay_six_month_cheBox);

		oneMonthPrice = (TextView) findViewById(R.id.liuyue_pay_one_month_money);
		threeMonthPrice = (TextView) findViewById(R.id.liuyue_pay_three_month_money);
		sixMonthPrice = (TextView) findViewById(R.id.liuyue_pay_six_month_money);
	}

	public void adjustWidth() {
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Uses the full screen width in pixels, with no margin subtracted.
		params.width = width;
		getWindow().setAttributes(params);
	}

	public void selectDetail(String id) {
		// Switches on a string key; an unknown key leaves all three boxes as they were.
		switch (id) {
			case "liuyue_detail_one_month":
				oneMonthCheck.setChecked(true);
				threeMonthCheck.setChecked(false);
				sixMonthCheck.setChecked(false);
				break;
			case "liuyue_detail_three_month":
				oneMonthCheck.setChecked(false);
				threeMonthCheck.setChecked(true);
				sixMonthCheck.setChecked(false);
				break;
			case "liuyue_detail_six_month":
				oneMonthCheck.setChecked(false);
				threeMonthCheck.setChecked(false);
				sixMonthCheck.setChecked(true);
				break;
		}

	}

	public void setOneMonthDate(String date) {
		// The date views are looked up on each call rather than cached in fields.
		TextView dateTxt = (TextView) findViewById(R.id.liuyue_pay_one_month_date);
		dateTxt.setText(date);
	}

	public void setOneMonthPrice(String price) {
		oneMonthPrice.setText(price);
	}

	public void setListener(MonthPayListener listener) {
		this.listener = listener;
	}

	public void setPersonInfo(SpannableString info) {
		TextView person = (TextView) findViewById(R.id.liuyue_pay_person_info);
		person.setText(info);
	}

	public void setSixMonthDate(String date) {
		TextView dateTxt = (TextView) findViewById(R.id.liuyue_pay_six_month_date);
		dateTxt.setText(date);
	}

	public void setSixMonthPrice(String price) {
		sixMonthPrice.setText(price);
	}

	public void setThreeMonthDate(String date) {
		TextView dateTxt = (TextView) findViewById(R.id.liuyue_pay_three_month_date);
		dateTxt.setText(date);
	}

	public void setThreeMonthPrice(String price) {
		threeMonthPrice.setText(price);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.liuyue_pay_one_month_lay) {
			selectDetail("liuyue_detail_one_month");
		} else if (v.getId() == R.id.liuyue_pay_three_month_lay) {
			selectDetail("liuyue_detail_three_month");
		} else if (v.getId() == R.id.liuyue_pay_six_month_lay) {
			selectDetail("liuyue_detail_six_month");
		} else if (v.getId() == R.id.liuyue_pay_btn) {
			// With no listener, or with no box checked, nothing is paid, but the dialog still
			// closes.
			if (listener != null) {
				// Boxes are tested in one, three, six order. Because selectDetail leaves only one
				// checked, the order matters only when the layout starts with several checked.
				if (oneMonthCheck.isChecked()) {
					listener.payOneMonth();
				} else if (threeMonthCheck.isChecked()) {
					listener.payThreeMonth();
				} else if (sixMonthCheck.isChecked()) {
					listener.paySixMonth();
				}
			}
			dismiss();
		}
	}

	/**
	 * Receives the pay tap for the single checked duration.
	 */
	public interface MonthPayListener {
		void payOneMonth();

		void paySixMonth();

		void payThreeMonth();
	}
}
