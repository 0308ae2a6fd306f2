/*
 * Lets the user rewrite the wish text tied to one god the user has offered to, and sends it to the
 * server. onCreate reads godId, usergodId and wishId from the intent, builds the views, then fills
 * them from the stored Wish and God. The top-right button checks the network and rejects empty or
 * unchanged text. It then asks for confirmation and calls WishHttpClient.reWish with a
 * WishSubmitCallback. On success the returned wish id is written to the stored UserGod and Wish,
 * handed back to the caller, and the activity finishes.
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

import imageloader.ImageLoaderHolder;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import oms.mmc.util.DeviceUtils;

import base.BaseDialog;

import oms.mmc.util.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

import http.HttpError;
import api.ApiResult;
import callback.QifuHttpCallback;

public class EditWishActivity extends BaseLingJiActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int SUCCESS_ADDGOD_CODE = 110;
    /**
     * Set as the result after a successful submit whose returned wish id is nonzero.
     */
    public static final int SUCCESS_CODE = 100;
    public static final int FAILURE_CODE = 200;
    /**
     * Set as the result whenever the user leaves with back or the top-left button.
     */
    public static final int CANCEL_CODE = 300;
    private TextView daxianTv;
    private ImageView daxianIv;
    private WishHttpClient mRequestManager;
    private EditText contentEdit;
    private CheckBox xuyuanCheckbox;
    private int mGodId = 0;
    /**
     * Also the key used to load the stored Wish and UserGod; it is 0 when the intent has no
     * usergodId.
     */
    private long mUsergodid = 0;//用戶上香的id
    private int mWishId = 0;
    private String userId = "";
    private Wish mWish;
    /**
     * False from the moment a WishSubmitCallback is built until its onFinish, so submit taps are
     * ignored in between.
     */
    private boolean clickable = true;
    private TalvavanUserInFo userInfo;
    /**
     * Holds the text that passed validation; the success callback copies it into the result intent
     * and the stored Wish.
     */
    private String wishContent = "";


    /**
     * Static accessors through which the anonymous listeners and the inner callback read and write
     * this activity's fields.
     */
    static boolean isClickable(EditWishActivity activity) {
        return activity.clickable;
    }

    static EditText getContentEdit(EditWishActivity activity) {
        return activity.contentEdit;
    }

    static int getGodId(EditWishActivity activity) {
        return activity.mGodId;
    }

    static WishHttpClient getRequestManager(EditWishActivity activity) {
        return activity.mRequestManager;
    }

    static long getUsergodid(EditWishActivity activity) {
        return activity.mUsergodid;
    }

    static Wish getWish(EditWishActivity activity) {
        return activity.mWish;
    }

    static int getWishId(EditWishActivity activity) {
        return activity.mWishId;
    }

    static String getUserId(EditWishActivity activity) {
        return activity.userId;
    }

    static String getWishContent(EditWishActivity activity) {
        return activity.wishContent;
    }

    static void setClickable(EditWishActivity activity, boolean clickable) {
        activity.clickable = clickable;
    }

    static void setWishContent(EditWishActivity activity, String wishContent) {
        activity.wishContent = wishContent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        mGodId = mIntent.getIntExtra("godId", 0);
        mUsergodid = mIntent.getLongExtra("usergodId", 0);
        mWishId = mIntent.getIntExtra("wishId", 0);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        // All steps share one try block, so an exception is printed and the steps after it do not
        // run.
        try {
            // The wish is looked up by the user-god id, not by wishId; when none is stored the
            // editor starts empty.
            mWish = GodDataManager.getWish(mUsergodid);
            if (mWish != null) {
                contentEdit.setText(mWish.getContent());
            } else {
                contentEdit.setText("");
            }
            // A god id with no stored god keeps the layout's picture and text.
            God god = GodDataManager.getGod(mGodId);
            if (god != null) {
                ImageLoaderHolder.getInstance().displayImage(this, god.getUrl(), daxianIv, R.drawable.qifu_qingxian, null);
                String name = GodDataManager.getGod(mGodId).getName();
                daxianTv.setText(getString(R.string.qifu_wish_text23, name));
            }
            //get user
            userInfo = UserManager.getInstance().getUserInfo();
            // With no signed-in user, userId stays the empty string and is sent that way.
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }

            mRequestManager = WishHttpClient.getInstance();
        } catch (Exception e) {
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

        // Returns CANCEL_CODE on every back press, whether or not the text was edited.
        setResult(CANCEL_CODE);
        finish();
    }

    @Override
    protected void setupTopTitle(TextView topTitle) {
        topTitle.setText(R.string.qifu_xuyuan_text11);
    }

    @Override
    protected void setupTopRightBottom(Button topRightButton) {
        topRightButton.setVisibility(View.VISIBLE);
        topRightButton.setTextSize(16);
        topRightButton.setTextColor(Color.parseColor("#D2A871"));
        topRightButton.getPaint().setFakeBoldText(true);
        topRightButton.setText(R.string.qifu_xuyuan_text10);


        topRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while a submit is in flight.
                if (!isClickable(EditWishActivity.this)) {
                    return;
                }
                if (!DeviceUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(EditWishActivity.this, getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG).show();
                    return;
                }
                final String content = getContentEdit(EditWishActivity.this).getText().toString();
                // Empty text clears wishContent and stops with one tip, and text equal to the
                // stored wish stops with another, so only new, non-empty text reaches the dialog.
                if ("".equals(content)) {
                    setWishContent(EditWishActivity.this, "");
                    Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip2, Toast.LENGTH_LONG).show();
                    return;
                } else if (getWish(EditWishActivity.this) != null && content.equals(getWish(EditWishActivity.this).getContent())) {
                    Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip5, Toast.LENGTH_LONG).show();
                    return;
                }
                // Saved before the dialog opens so the callback can later put it in the result and
                // the stored Wish.
                setWishContent(EditWishActivity.this, content);

                final BaseDialog dialog = new BaseDialog(getActivity());
                dialog.setContentView(R.layout.qifu_xuyuan_dialog);
                TextView text = (TextView) dialog.findViewById(R.id.xuyuan_text);
                Button confirmButton = (Button) dialog.findViewById(R.id.xuyuan_confirm_button);
                Button cancelButton = (Button) dialog.findViewById(R.id.xuyuan_cancel_button);
                text.setText(R.string.qifu_wish_text18);
                confirmButton.setText(R.string.qifu_wish_text20);
                cancelButton.setText(R.string.qifu_wish_text19);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Creating the WishSubmitCallback here blocks further submits at once; the
                        // god id is sent as a string.
                        getRequestManager(EditWishActivity.this).reWish(getGodId(EditWishActivity.this) + "", content,
                                getWishId(EditWishActivity.this),
                                getUsergodid(EditWishActivity.this), getUserId(EditWishActivity.this),
                                new WishSubmitCallback());
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Nothing is sent unless the user confirms; cancel only closes the dialog.
                dialog.show();

            }
        });
    }

    @Override
    protected void setupTopLeftBottom(Button topLeftButton) {
        topLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Handles the reWish response; its constructor clears clickable, and onFinish sets it back.
     */
    private class WishSubmitCallback extends QifuHttpCallback {
        public WishSubmitCallback() {
            setClickable(EditWishActivity.this, false);
        }

        @Override
        public void onSuccess(String result) {
            if (DebugConfig.debug) {
                new StringBuilder().append("result").append(result);
            }
            // Starts as the current wish id, then is replaced by the server's wishid, which
            // becomes 0 when that key is missing.
            int newWishid = mWishId;
            ApiResult mApiResult = ResponseParser.parse(result);
            if (mApiResult.isSuccess()) {
                try {
                    newWishid = new JSONObject(mApiResult.getData()).optInt("wishid", 0);
                    // The activity's own launch intent is reused as the result and carries back
                    // the new wish id, both ids and the submitted text.
                    Intent intent = getIntent();
                    intent.putExtra("wishId", newWishid);
                    intent.putExtra("usergodId", getUsergodid(EditWishActivity.this));
                    intent.putExtra("godId", getGodId(EditWishActivity.this));
                    intent.putExtra("wishContent", getWishContent(EditWishActivity.this));
                    // The stored UserGod gets the new wish id even when that id is 0.
                    UserGod god = GodDataManager.getUserGod(getUsergodid(EditWishActivity.this));
                    if (god != null) {
                        god.setWishid(newWishid);
                        GodDataManager.updateUserGod(god);
                    }
                    // With a zero id no result is set here, yet the activity still finishes; the
                    // stored Wish text changes only for a nonzero id.
                    if (newWishid != 0) {
                        setResult(SUCCESS_CODE, intent);
                        if (getWish(EditWishActivity.this) != null) {
                            getWish(EditWishActivity.this).setContent(getWishContent(EditWishActivity.this));
                            GodDataManager.updateWish(getWish(EditWishActivity.this));
                        }
                    }
                    // A JSONException while reading the data skips finish, so the page stays open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mApiResult.getCode() == 21009) {
                Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip3, Toast.LENGTH_LONG).show();
            } else if (mApiResult.getCode() == 21012) {
                Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip4, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(HttpError error) {
            Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinish() {
            // Re-enables submitting before the base class runs its own finish handling.
            setClickable(EditWishActivity.this, true);
            super.onFinish();
        }

    }
}
