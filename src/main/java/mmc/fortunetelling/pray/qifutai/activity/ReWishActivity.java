/*
 * Lets the user submit a wish to a god whose id, user-god id and wish id arrive as intent extras,
 * showing that god's picture and name above a text box. The top-right button checks the network
 * and that the text is non-empty, asks for confirmation in a dialog, then sends the text through
 * WishHttpClient.reWish. WishRequestCallback parses the reply, stores the returned wish id on the
 * locally kept user-god record, and finishes with SUCCESS_CODE when that id is non-zero. Back
 * navigation returns CANCEL_CODE. The clickable flag is shared by the button handler and the
 * callback, and it blocks further submissions while a request is outstanding.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import imageloader.ImageLoaderHolder;

import http.HttpError;
import api.ApiResult;
import base.BaseDialog;
import user.UserManager;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import oms.mmc.util.DeviceUtils;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ReWishActivity extends BaseLingJiActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	/**
	 * The id extras default to 0 when absent; an mWishId of 0 also decides whether onSuccess
	 * records the analytics event.
	 */
	private int mGodId = 0;
	private long mUsergodid = 0;
	private int mWishId = 0;
	private String userId = "";
	/**
	 * The WishRequestCallback constructor clears this flag and its onFinish sets it again, so the
	 * submit button ignores taps in between.
	 */
	private boolean clickable = true;
	/**
	 * Keeps the last non-empty text that passed validation, so it can be returned to the caller as
	 * the "wishContent" extra.
	 */
	private String wishContent = "";

	
	private ImageView daxianIv;
	private TextView daxianTv;
	private EditText contentEdit;
	private CheckBox xuyuanCheckbox;
	private WishHttpClient mRequestManager;
	private TalvavanUserInFo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mGodId = intent.getIntExtra("godId", 0);
		mUsergodid = intent.getLongExtra("usergodId", 0);
		mWishId = intent.getIntExtra("wishId", 0);
		// initView must come before initData, because initData writes into daxianIv and daxianTv.
		initView();
		initData();
	}
	
	private void initData() {
		mRequestManager = WishHttpClient.getInstance();
		// Any exception here is only printed, and every step after the failing one is skipped; a god
		// id with no stored god keeps the layout's picture and text.
		try {
			String godName;
			God god = GodDataManager.getGod(mGodId);
			if (god != null) {
				ImageLoaderHolder.getInstance().loadImage(this,god.getUrl(),daxianIv,R.drawable.qifu_qingxian,null);
				god = GodDataManager.getGod(mGodId);
				godName = god.getName();
				daxianTv.setText(getString(R.string.qifu_wish_text23,godName));
			}
			userInfo = UserManager.getInstance().getUserInfo();
			// userId stays "" when getUserInfo returns null.
			if(userInfo != null){
				userId = userInfo.getUserId();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initView() {
		setContentView(R.layout.lingji_qifutai_xuyuan_main);
		contentEdit = (EditText) findViewById(R.id.xuyuan_content_edittext);
		xuyuanCheckbox = (CheckBox) findViewById(R.id.xuyuan_checkbox);
		xuyuanCheckbox.setOnCheckedChangeListener(this);
		
		daxianIv = (ImageView) findViewById(R.id.xuyuan_daxian_iv);
		daxianTv = (TextView) findViewById(R.id.xuyuan_daxian_content);
	}

	@Override
	public void onBackPressed() {
		// Both the system back key and the top-left button end here, so the caller always sees
		// CANCEL_CODE on a manual exit.
		setResult(CANCEL_CODE);
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void setupTopTitle(TextView title) {
		title.setText(R.string.qifu_xuyuan_text11);
	}

	@Override
	protected void setupTopLeftBottom(Button btn) {
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setupTopRightBottom(Button button) {
		button.setVisibility(View.VISIBLE);
		button.setTextSize(16.0f);
		button.setTextColor(Color.parseColor("#D2A871"));
		button.getPaint().setFakeBoldText(true);
		button.setText(R.string.qifu_xuyuan_text10);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!clickable){
					return;
				}
				if(DeviceUtils.isNetworkAvailable(getActivity())){
					final String content = contentEdit.getText().toString();
					// Only an exactly empty string is rejected; text made only of spaces is still
					// sent.
					if("".equals(content)){
						wishContent = "";
						Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip2, Toast.LENGTH_LONG).show();
					}else{
						wishContent = content;
						final BaseDialog dialog = new BaseDialog(getActivity());
						dialog.setContentView(R.layout.qifu_xuyuan_dialog);
						TextView text = (TextView) dialog.findViewById(R.id.xuyuan_text);
						Button confirmBtn = (Button) dialog.findViewById(R.id.xuyuan_confirm_button);
						Button cancelBtn = (Button) dialog.findViewById(R.id.xuyuan_cancel_button);
						text.setText(R.string.qifu_wish_text18);
						confirmBtn.setText(R.string.qifu_wish_text20);
						cancelBtn.setText(R.string.qifu_wish_text19);
						confirmBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The god id is sent as a string by concatenation, so 12 becomes
								// "12"; building the callback clears clickable before the request
								// starts.
								mRequestManager.reWish(mGodId+"",content,mWishId,mUsergodid,userId,new WishRequestCallback());
								dialog.dismiss();
							}
						});
						cancelBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				}else{
					Toast.makeText(ReWishActivity.this, getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG).show();
					return;
				}
			}
		});
	}

	/**
	 * Result codes read by the activity that started this one.
	 */
	public static final int SUCCESS_CODE = 100;
	public static final int CANCEL_CODE = 300;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	private class WishRequestCallback extends EmptyCallback{
		
		public WishRequestCallback(){
			clickable = false;
		}
		
		@Override
		public void onSuccess(String json) {
			// The analytics event is recorded only when no wishId extra was passed, i.e. mWishId
			// is still 0.
			if(mWishId == 0){
				//次数统计
				MobclickAgent.onEvent(getActivity(), AnalyticsEvent.EVENT_ID,
						AnalyticsEvent.EVENT_LABEL);
			}
			
			ApiResult result = ResponseParser.parse(json);
			if(result.isSuccess()){
				try {
					JSONObject object = new JSONObject(result.getData());
					// A reply without "wishid" yields 0.
					int wishid = object.optInt("wishid", 0);
					// Reusing the launching intent returns the caller's own extras, with these
					// four overwritten by current values.
					Intent intent = getIntent();
					intent.putExtra("wishId", wishid);
					intent.putExtra("usergodId", mUsergodid);
					intent.putExtra("godId", mGodId);
					intent.putExtra("wishContent", wishContent);
					// The local user-god record is updated even when wishid is 0.
					UserGod userGod = GodDataManager.getUserGod(mUsergodid);
					if (userGod != null) {
						userGod.setWishid(wishid);
						GodDataManager.updateUserGod(userGod);
					}
					
					// 只有拿到新的wishid时才返回成功结果
					if(wishid != 0){
						setResult(SUCCESS_CODE, intent);
					}
					// When wishid is 0 no result is set, so the caller receives the platform's
					// default canceled result.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
				}
			}else{
				// Two specific failure codes each map to their own tip; any other code shows the
				// generic network message.
				if (result.getCode() == 21009) {
					Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip3, Toast.LENGTH_LONG).show();
				} else if(result.getCode() == 21012){
					Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip4, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
				}
			}
		}
		
		@Override
		public void onFinish() {					
			// Re-enables the submit button once the request has ended.
			clickable = true;
			super.onFinish();
		}

		@Override
		public void onError(HttpError error) {
			// The server's error message is shown as is.
			Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
