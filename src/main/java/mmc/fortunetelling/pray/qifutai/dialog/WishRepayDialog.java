/*
 * Repay-wish dialog in which the user picks a fude amount (0, 888, 1888 or 8888) with four radio
 * buttons and submits it for a wish. The layout is inflated in the constructor, so setContent,
 * setWishId and setExtraValue can be called before the dialog is shown. Confirming checks the
 * user's score and sends the choice, with the wish id and extra value, through the HTTP client. On
 * a true status it updates GodDataManager, reports a tenth of the amount to the ScoreCallback and
 * dismisses. A loading dialog covers the request, and failures show a toast.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velviria.almanac.base.ext.CalendarExt;
import com.velviria.almanac.dialog.LoadingDialog;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import http.HttpError;

import api.ApiResult;

import mmc.fortunetelling.pray.qifutai.activity.UserScoreActivity;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import base.BaseDialog;

import org.json.JSONObject;

import user.UserManager;

/**
 * 还愿时的弹出框
 */
public class WishRepayDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private WishHttpClient wishApi;
    private TextView contentView;
    /**
     * 还愿结果回调
     */
    private ScoreCallback resultListener;
    //还愿弹出窗的福币选项按钮
    private RadioButton freeRadio;      // 免费
    private RadioButton fu8Radio;
    private RadioButton fu18Radio;
    private RadioButton fu88Radio;
    private long wishId;
    //记录选择的福币数量
    private int selectedFude = 888;
    /**
     * Sent with the request and passed to GodDataManager.onWishRepaid after a successful repay.
     */
    private long extraValue;

    private OptionClickListener optionClickListener;
    private LoadingDialog loadingDialog;
    private String userId;

    public WishRepayDialog(Context context, WishHttpClient wishApi) {
        super(context, R.style.qifu_peace_dialog);
        // Runs before context and wishApi are assigned; it relies only on the dialog's own
        // setContentView and findViewById.
        initViews();
        this.context = context;
        this.wishApi = wishApi;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        TalvavanUserInFo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // userId stays null when no user is signed in at construction time, and it is not
            // refreshed later.
            userId = userInfo.getUserId();
        }
    }

    private void initViews() {
        if (optionClickListener == null) {
            optionClickListener = new OptionClickListener();
        }
        setContentView(R.layout.qifu_xisui_dialog);
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.qifu_xisui_homert).setOnClickListener(this);
        findViewById(R.id.qifu_xisui_back_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止传播
            }
        });
        findViewById(R.id.qifu_xisui_sure_btn).setOnClickListener(this);
        contentView = findViewById(R.id.qifu_xisui_content_tv);
        freeRadio = findViewById(R.id.qifu_xisui_freefubi_rbtn);
        fu8Radio = findViewById(R.id.qifu_xisui_8fubi_rbtn);
        fu18Radio = findViewById(R.id.qifu_xisui_18fubi_rbtn);
        fu88Radio = findViewById(R.id.qifu_xisui_88fubi_rbtn);
        freeRadio.setOnClickListener(optionClickListener);
        fu8Radio.setOnClickListener(optionClickListener);
        fu18Radio.setOnClickListener(optionClickListener);
        fu88Radio.setOnClickListener(optionClickListener);
        fu8Radio.setChecked(true);
    }

    private void uncheckAllRadios() {
        freeRadio.setChecked(false);
        fu8Radio.setChecked(false);
        fu18Radio.setChecked(false);
        fu88Radio.setChecked(false);
    }

    @Override
    public void onClick(View view) {
        // Only the close view and the confirm button use this listener, so the else branch is the
        // confirm action.
        if (view.getId() == R.id.qifu_xisui_homert) {
            if (isShowing()) {
                dismiss();
            }
        } else {
            StatisticsUtil.onEvent("我的祈福_还愿_随缘：v1024_myqifu_haiyuan_suiyuan");
            submitWish();
        }
    }

    private void submitWish() {
        // The balance check runs only when user info exists; with no user info the request is sent
        // anyway. If the score is below the selected amount, for example 500 against 888, the user
        // is sent to UserScoreActivity instead, and NEW_TASK lets that start succeed even when the
        // context is not an Activity.
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getScore() < selectedFude) {
            showToast(R.string.qifu_backwish_nofubi);
            Intent intent = new Intent(getContext(), UserScoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return;
        }
        loadingDialog.show();
        wishApi.submitScore(userId, wishId, selectedFude, extraValue, new EmptyCallback() {
            @Override
            public void onSuccess(String content) {
                ApiResult result = ResponseParser.parse(content);
                try {
                    // A failed API result closes the dialog, but data whose status is false or
                    // missing keeps it open so the user can choose again; optBoolean returns false
                    // when the key is absent.
                    if (result.isSuccess()) {
                        String a = result.getData();
                        JSONObject json = new JSONObject(a);
                        boolean status = json.optBoolean("status");
                        if (status) {
                            GodDataManager.onWishRepaid(extraValue);
                            if (resultListener != null) {
                                // The callback gets a tenth of the amount, rounded: 888 gives 88.8
                                // and reports 89, 1888 reports 189, 8888 reports 889 and 0 reports
                                // 0.
                                resultListener.onResult(Math.round(selectedFude / 10.0f));
                            }
                            dismiss();
                            MobclickAgent.onEvent(getContext(), "V213_qifu_huanyuan", "喜随还愿： " + selectedFude);
                        } else {
                            showToast(R.string.qifu_backwish_fail);
                        }
                    } else {
                        dismiss();
                        showToast(R.string.qifu_backwish_fail);
                    }
                } catch (Exception e) {
                    // Malformed data JSON lands here and keeps the dialog open.
                    e.printStackTrace();
                    showToast(R.string.qifu_backwish_fail);
                }
                // Placed after the try block so the success, failure and exception branches all
                // close the loading dialog.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(HttpError error) {
                loadingDialog.dismiss();
                showToast(R.string.qifu_backwish_fail);
            }
        });
    }

    @Override
    public void initWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    public void setResultListener(ScoreCallback resultListener) {
        this.resultListener = resultListener;
    }

    public void setWishId(long wishId) {
        this.wishId = wishId;
    }

    public void setContent(String content) {
        // Null or empty content becomes an empty string before it is formatted into the content
        // template.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (contentView != null) {
            String text = CalendarExt.getString(R.string.qifu_xisui_diaolog_content);
            contentView.setText(String.format(text, content));
        }
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException.
     */
    public void setExtraValue(Long idValue) {
        this.extraValue = idValue;
    }

    private class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clearing all four first and then checking one keeps exactly one option checked no
            // matter how the buttons are grouped in the layout.
            uncheckAllRadios();
            if (id == R.id.qifu_xisui_freefubi_rbtn) { //喜随"还愿"的免费选项
                selectedFude = 0;
                freeRadio.setChecked(true);
                StatisticsUtil.onEvent("我的祈福_还愿_免费：v1024_myqifu_haiyuan_free");
            } else if (id == R.id.qifu_xisui_8fubi_rbtn) {
                //喜随"还愿"的888福币选项
                selectedFude = 888;
                fu8Radio.setChecked(true);
                StatisticsUtil.onEvent("我的祈福_还愿_888福币：v1024_myqifu_haiyuan_888");
            } else if (id == R.id.qifu_xisui_18fubi_rbtn) {//喜随"还愿"的1888福币的选项
                selectedFude = 1888;
                fu18Radio.setChecked(true);
                StatisticsUtil.onEvent("我的祈福_还愿_1888福币：v1024_myqifu_haiyuan_1888");
            } else {
                StatisticsUtil.onEvent("我的祈福_还愿_8888福币：v1024_myqifu_haiyuan_8888");
                selectedFude = 8888;
                fu88Radio.setChecked(true);
            }

            new StringBuilder().append("btn:   fudevalue  ").append(selectedFude);
        }
    }

    /**
     * Receives the rounded tenth of the chosen amount after a successful repay.
     */
    public interface ScoreCallback {
        void onResult(long costscore);
    }
}
