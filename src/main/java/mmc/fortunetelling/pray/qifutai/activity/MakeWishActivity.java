/*
 * Lets the user write a wish to the god chosen by the caller, send it to the server, and copy a
 * successful result into the local database. onCreate reads the god id and user-god id from the
 * Intent and builds the views. Only after the gods are loaded does it run initData, which fills
 * the god header, reads the user id and creates the HTTP client. The top bar's end button runs
 * nextClick, which checks both fields and asks for confirmation. Confirming calls createWish with
 * a MakeWishCallback, whose success path saves the Wish, adjusts the UserGod row and goes back.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.dialog.LoadingDialog;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import http.HttpError;
import imageloader.ImageLoaderHolder;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvent;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage;
import mmc.fortunetelling.pray.qifutai.util.QiFuNavigator;
import mmc.fortunetelling.pray.qifutai.util.QifuResources;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import base.BaseDialog;
import oms.mmc.util.DeviceUtils;
import user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建愿望的界面
 */
public class MakeWishActivity extends BaseLingJiActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final int TYPE_MAKE_WISH = 0;
    public static final int TYPE_ADD_GOD = 3;
    public static final int SUCCESS_CODE = 100;
    public static final int FAILURE_CODE = 200;
    public static final int CANCEL_CODE = 300;

    public static final int SUCCESS_ADDGOD_CODE = 110;

    /**大仙ID*/
    private int mGodId = 0;
    /**
     * User-god id from the Intent extra usergodId, 0 when absent. It is sent with the request,
     * stored on the Wish, and used to look up the UserGod row after success.
     */
    private long mUsergodid = 0;

    /**输入愿望内容*/
    private EditText contentEdit;
    /**
     * Second required field; its trimmed text is sent as the wish name and stored by
     * MakeWishCallback as the Wish's user name.
     */
    private EditText mWishNameEt;

    /**
     * The wish request manager
     */
    private WishHttpClient mRequestManager;
    /**
     * The loading show if in request
     */
    private LoadingDialog mLoaderDialog;
    /**用户ID*/
    private String userId = "";
    private boolean clickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown when the user confirms, and dismissed by whichever callback method receives the
        // response.
        mLoaderDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // Both ids default to 0 when the extras are missing.
        mGodId = intent.getIntExtra("godId", 0);
        mUsergodid = intent.getLongExtra("usergodId", 0L);
        // The views must exist before loadGods, because initData writes into daxianIv, daxianTv
        // and contentEdit.
        initView();
        // opened before any page loaded the gods: they are loaded first
        BuddhaDataManage.loadGods(this::initData);
    }

    private CheckBox xuyuanCheckbox;
    /**供奉神明标题*/
    private TextView daxianTv;
    private ImageView daxianIv;

    private void initView() {
        setContentView(R.layout.lingji_qifutai_xuyuan_main);
        requestTopView(false);
        BaseTopView baseTopView = (BaseTopView) findViewById(R.id.vBaseTopView);
        baseTopView.setTopViewListener(new WidgetPositionListener() {
            @Override
            public void onClickStartPosition() {
                onBackPressed();
            }

            @Override
            public void onClickEndOnePosition() {
                nextClick();
            }

            @Override
            public void onClickEndTwoPosition() {

            }
        });

        contentEdit = (EditText) findViewById(R.id.xuyuan_content_edittext);
        mWishNameEt = (EditText) findViewById(R.id.qifu_addwish_et);
        xuyuanCheckbox = (CheckBox) findViewById(R.id.xuyuan_checkbox);
        xuyuanCheckbox.setOnCheckedChangeListener(this);
        daxianIv = (ImageView) findViewById(R.id.xuyuan_daxian_iv);
        daxianTv = (TextView) findViewById(R.id.xuyuan_daxian_content);
    }

    /**展示大仙信息*/
    private void initData() {
        // The client is assigned only here, so the confirm button's createWish call relies on the
        // god load having finished and called initData.
        mRequestManager = WishHttpClient.getInstance();
        try {
            // A god id with no stored god keeps the layout's picture and text.
            God god = GodDataManager.getGod(mGodId);
            if (god != null) {
                int resid = QifuResources.getQifuIcon(this, god.getId());
                // The resource id that QifuResources gives for this god is handed to the image
                // loader together with the god's URL.
                ImageLoaderHolder.getInstance().displayImage(this, god.getUrl(), daxianIv, resid, null);
                String name = GodDataManager.getGod(mGodId).getName();
                // The god's name fills the placeholder of the qifu_wish_text23 format string.
                daxianTv.setText(getString(R.string.qifu_wish_text23, name));
            }

            userInfo = UserManager.getInstance().getUserInfo();
            // The keyboard request is posted to the edit field's queue with a 300 ms delay instead
            // of being made at once.
            contentEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(contentEdit);
                }
            }, 300);

            // With no logged-in user, userId stays the empty string, and that is the value
            // createWish and the saved Wish receive.
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        } catch (Exception e) {
            // An exception anywhere above skips the remaining steps; for example, a failure in the
            // image call leaves userId empty and the keyboard unshown.
            e.printStackTrace();
        }
    }

    private TalvavanUserInFo userInfo;

    @Override
    public void onBackPressed() {
        QiFuNavigator.goBack(this);
    }

    /**
     * No request is sent until the confirm button in the dialog is pressed. Whitespace-only input
     * counts as empty after trim, so a field holding only spaces triggers the qifu_addwish_noempty
     * toast.
     */
    private void nextClick() {
        StatisticsUtil.onEvent( "\u6211\u7684\u7948\u798f_\u8bb8\u613f\uff1av1024_myqifu_xuyuan");

        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(this, getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        final String content = contentEdit.getText().toString().trim();
        final String wishName = mWishNameEt.getText().toString().trim();

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(wishName)) {
            toast(R.string.qifu_addwish_noempty);
            return;
        }

        // A new dialog is built on every click, and its views are looked up from the
        // qifu_xuyuan_dialog layout set on it.
        final BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setContentView(R.layout.qifu_xuyuan_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.xuyuan_text);
        Button confirmButton = (Button) dialog.findViewById(R.id.xuyuan_confirm_button);
        Button cancelButton = (Button) dialog.findViewById(R.id.xuyuan_cancel_button);

        textView.setText(R.string.qifu_wish_text18);
        confirmButton.setText(R.string.qifu_wish_text27);
        cancelButton.setText(R.string.qifu_wish_text19);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent( "\u6211\u7684\u7948\u798f_\u786e\u5b9a\u8bb8\u613f\uff1av1024_myqifu_xuyuan_ok");

                // The confirmation dialog closes before the loading dialog opens, so only one of
                // them is on screen while the request runs.
                dialog.dismiss();

                mLoaderDialog.show();
                MobclickAgent.onEvent(getActivity(),
                        AnalyticsEvent.MAKE_WISH_EVENT,
                        AnalyticsEvent.MAKE_WISH_LABEL);
                // content and wishName are captured as final locals, so the callback stores
                // exactly the texts that were sent.
                mRequestManager.createWish(mUsergodid, mGodId, content, wishName, userId, new MakeWishCallback(content, wishName));
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent( "\u6211\u7684\u7948\u798f_\u53d6\u6d88\u8bb8\u613f\uff1av1024_myqifu_xuyuan_cancle");

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(EditText contentEdit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Handles the createWish response. Errors show the server's message. A success with status 1
     * writes the new wish and its god state locally before leaving the page.
     */
    private class MakeWishCallback extends EmptyCallback {

        private String content;
        private String userName;

        public MakeWishCallback(String content, String name) {
            this.content = content;
            userName = name;
        }

        @Override
        public void onError(HttpError error) {
            // Both callback methods dismiss the loading dialog before doing anything else.
            mLoaderDialog.dismiss();
            toast(error.getMsg());
        }

        @Override
        public void onSuccess(String result) {
            mLoaderDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 when status is missing or not numeric, which falls to the else
                // branch like any value other than 1.
                int status = jsonObject.optInt("status");
                if (1 == status) {
                    toast(R.string.qifu_wish_go_success);
                    JSONObject contentJsonObject = jsonObject.optJSONObject("content");
                    // The id is read as an int and widened to long for the Wish; the UserGod row
                    // later gets it cast back to int.
                    long wishid = contentJsonObject.optInt("wishid");

                    //成功后，向DB中插入一条数据
                    Wish wish = new Wish();
                    wish.setUserName(userName);
                    wish.setContent(content);
                    // Creation time is kept in seconds, e.g. 1,700,000,000,123 ms becomes
                    // 1,700,000,000.
                    wish.setCreate_time(System.currentTimeMillis()/1000);
                    wish.setGodid(mGodId);
                    wish.setUsergodid(mUsergodid);
                    wish.setId(wishid);
                    wish.setUserid(userId+"");
                    GodDataManager.saveWish(wish);

                    //添加愿望成功，更新DB中对应的用户大仙数据
                    UserGod userGod = GodDataManager.getUserGod(mUsergodid);
                    // Only a user god with no wish yet (wishid 0) takes this wish's id; one that
                    // already has a wish keeps its id.
                    if (userGod != null && userGod.getWishid() == 0) {
                        userGod.setWishid((int)wishid);
                        GodDataManager.updateUserGod(userGod);
                    }
                    //第一次供奉大仙
                    if (userGod != null && userGod.getIs_init() == 1) {
                        // The two checks are independent, so one successful wish can lead to two
                        // updateUserGod calls on the same object.
                        userGod.setIs_init(0);
                        GodDataManager.updateUserGod(userGod);
                    }
                    // Leaving goes through QiFuNavigator.goBack, the same as the back key.
                    onBackPressed();
                } else {
                    // Any status other than 1, and also a JSON parse failure below, ends with the
                    // same generic toast and keeps the page open.
                    toast(R.string.lingji_netword_unusual);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                toast(R.string.lingji_netword_unusual);
            }
        }
    }
}
