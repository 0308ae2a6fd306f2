/*
 * Offers the no-login variant of the daily reward popup and, when the user chooses to log in,
 * claims the reward once a login broadcast arrives. Tapping the reward button starts the login
 * flow, sets pendingReward and dismisses. The receiver registered by registerLoginReceiver then
 * sees the broadcast and calls receiveReward with the user's token. On success it shows a toast
 * and increments the stored count for offering 157. Callers pair registerLoginReceiver with
 * unregisterLoginReceiver, and RewardCallback reports which button closed the dialog.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.umeng.analytics.MobclickAgent;

import mmc.fortunetelling.pray.qifutai.dao.UserGongPing;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvent;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import http.HttpError;

import base.BaseDialog;

import oms.mmc.util.DebugConfig;

import user.UserManager;

public class RewardLoginDialog extends BaseDialog implements View.OnClickListener {

    public interface PlaceholderListener {

    }

    public interface RewardCallback {
        void onConfirm();

        void onClose();
    }

    /**
     * Assigned in fillRewardTexts during construction, so it is set before any broadcast can reach
     * the receiver.
     */
    private WishHttpClient rewardApi;

    private RewardCallback callback;

    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    private Button rewardButton;

    /**
     * Set when the login button is tapped. It is cleared on a successful claim, on error code
     * 20008 or by unregisterLoginReceiver; while it is true, each matching login broadcast tries
     * the claim again.
     */
    private boolean pendingReward;

    public RewardLoginDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.qifu_dailyreward_dialog);
        findViewById(R.id.qifu_close_reward).setOnClickListener(this);
        rewardButton = (Button) findViewById(R.id.qifu_get_rewardbtn);
        rewardButton.setText(getString(R.string.qifu_get_reward_nologin));
        rewardButton.setOnClickListener(this);
        fillRewardTexts();
    }

    private void fillRewardTexts() {
        TextView text1Reward = (TextView) findViewById(R.id.qifu_tip_reward);
        TextView text2Reward = (TextView) findViewById(R.id.qifu_libaotitle_reward);
        TextView text4Reward = (TextView) findViewById(R.id.qifu_flowername_reward);
        TextView text5Reward = (TextView) findViewById(R.id.qifu_xiangname_reward);
        TextView text6Reward = (TextView) findViewById(R.id.qifu_fruitname_reward);
        TextView text7Reward = (TextView) findViewById(R.id.qifu_logintip_reward);

        ImageView imageLibaoReward = (ImageView) findViewById(R.id.qifu_libao_reward);
        ImageView imageFlower = (ImageView) findViewById(R.id.qifu_flower_reward);
        ImageView imageXiang = (ImageView) findViewById(R.id.qifu_xiang_reward);
        ImageView imageFruit = (ImageView) findViewById(R.id.qifu_fruit_reward);

        text1Reward.setText(getString(R.string.qifu_text1_reward_nologin));
        text2Reward.setText(getString(R.string.qifu_text2_reward_nologin));
        text7Reward.setText(getString(R.string.qifu_text3_reward_nologin));

        text4Reward.setText(getString(R.string.qifu_jintree_reward_nologin));
        text5Reward.setText(getString(R.string.qifu_xiang_reward_nologin));
        text6Reward.setText(getString(R.string.qifu_jvzi_reward_nologin));

        imageLibaoReward.setImageResource(R.drawable.qifu_libao_dailyreward);
        imageFlower.setImageResource(R.drawable.gp_1123_flower_tc);
        imageXiang.setImageResource(R.drawable.gp_1125_xiang_tc);
        imageFruit.setImageResource(R.drawable.gp_1124_fruit_tc);
        if (rewardApi == null) {
            rewardApi = WishHttpClient.getInstance();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Close path: the callback hears onClose before the dialog dismisses.
        if (v.getId() == R.id.qifu_close_reward) {
            if (callback != null) {
                callback.onClose();
            }
            dismiss();
            StatisticsUtil.onEvent("V213_qifutab_qifutai_denglutanchuang_guanbi_click");
        } else {
            UserManager.getInstance().getLoginProvider().goLogin(getContext());
            // Setting this flag lets a later login broadcast trigger the claim. The receiver still
            // has to be registered for that to happen.
            pendingReward = true;
            MobclickAgent.onEvent(getContext(), AnalyticsEvent.LOGIN_EVENT_ID, AnalyticsEvent.LOGIN_EVENT_LABEL);
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
            StatisticsUtil.onEvent("V213_qifutab_qifutai_denglutanchuang_denglu_click");
        }
    }

    /**
     * Reads the stored count for offerid, treating a missing record as 0, and saves a record with
     * the count plus one. For example, 2 becomes 3, and a first claim saves 1.
     */
    private void saveOfferingCount(int offerid) {
        int count = 0;
        UserGongPing userGongPing = GodDataManager.getUserGongPing(offerid);
        if (userGongPing != null) {
            count = userGongPing.getNums();
        }
        UserGongPing item = new UserGongPing();
        item.setOfferid(offerid);
        count++;
        item.setNums(count);
        GodDataManager.saveUserGongPing(item);
    }

    public void registerLoginReceiver() {
        // On API 26 and above the receiver is registered with RECEIVER_NOT_EXPORTED; older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
        }
    }

    public void unregisterLoginReceiver() {
        // Cleared before unregistering so no claim stays pending. unregisterReceiver throws
        // IllegalArgumentException if the receiver is not registered, and any exception here is
        // only logged, and only when it has a message.
        pendingReward = false;
        try {
            getContext().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) DebugConfig.log("日志", e.getLocalizedMessage());
        }
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            String pkg = intent.getStringExtra("talvavan_login_pkg");
            // Broadcasts without the package extra, or carrying another package's name, are
            // ignored.
            if (TextUtils.isEmpty(pkg) || !pkg.equals(context.getPackageName())) return;

            if (pendingReward) {//现场注册，则直接调用领取红运币接口
                // Without user info nothing is claimed, and pendingReward stays set for the next
                // broadcast.
                if (UserManager.getInstance().getUserInfo() == null) return;
                String token = UserManager.getInstance().getToken();
                rewardApi.receiveReward(token, "1", new EmptyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A response whose parsed code is not success is ignored without a toast
                        // and leaves pendingReward set.
                        if (ResponseParser.parseWithCode(response).isSuccess()) {
                            showToast(R.string.qifu_get_reward_success);
                            saveOfferingCount(157);
                            pendingReward = false;
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        if (isShowing()) {
                            dismiss();
                        }
                        // Code 20008 gets its own toast and ends the pending claim. Other errors
                        // show the generic failure toast and keep the claim pending.
                        if (error.getCode() == 20008) {
                            pendingReward = false;
                            showToast(R.string.qifu_get_reward_one);
                        } else {
                            showToast(R.string.qifu_gethongyun_fail);
                        }
                    }
                });
            }
        }
    };
}
