/*
 * Presents the daily offering reward popup in one of two variants, chosen by the showLogin flag.
 * The flag swaps every label, the button text and each reward image between a login resource and a
 * no-login resource. The layout is inflated in the constructor rather than in onCreate, so callers
 * can attach the reward button handler with setRewardButtonListener right after construction. Only
 * the close button is handled here; it records analytics and dismisses.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.umeng.analytics.MobclickAgent;

import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import base.BaseDialog;

public class DailyRewardDialog extends BaseDialog implements View.OnClickListener{

    private Button rewardButton;
    /**
     * Fixed at construction. True selects the login resources and also enables the extra
     * close-analytics event.
     */
    private boolean showLogin;

    public DailyRewardDialog(Context context, boolean showLogin) {
        super(context);
        this.showLogin = showLogin;
        initViews();
    }

    /**
     * Calling setContentView here means findViewById returns real views before show(), which both
     * fillRewardTexts and setRewardButtonListener rely on.
     */
    private void initViews(){
        setContentView(R.layout.qifu_dailyreward_dialog);
        findViewById(R.id.qifu_close_reward).setOnClickListener(this);
        rewardButton = (Button) findViewById(R.id.qifu_get_rewardbtn);
        rewardButton.setText(getContext().getString(showLogin ? R.string.qifu_get_reward_login : R.string.qifu_get_reward_nologin));
        fillRewardTexts();
    }

    private void fillRewardTexts(){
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

        text1Reward.setText(getString(showLogin ? R.string.qifu_text1_reward_login : R.string.qifu_text1_reward_nologin));
        text2Reward.setText(getString(showLogin ? R.string.qifu_text2_reward_login : R.string.qifu_text2_reward_nologin));
        text7Reward.setText(getString(showLogin ? R.string.qifu_text3_reward_login : R.string.qifu_text3_reward_nologin));


        text4Reward.setText(getString(showLogin ? R.string.qifu_jintree_reward_login : R.string.qifu_jintree_reward_nologin));
        text5Reward.setText(getString(showLogin ? R.string.qifu_xiang_reward_login : R.string.qifu_xiang_reward_nologin));
        text6Reward.setText(getString(showLogin ? R.string.qifu_jvzi_reward_login : R.string.qifu_jvzi_reward_nologin));

        imageLibaoReward.setImageResource(showLogin? R.drawable.qifu_caiyun_dailreward :R.drawable.qifu_libao_dailyreward);
        imageFlower.setImageResource(showLogin? R.drawable.gp_1127_flower_tc : R.drawable.gp_1123_flower_tc);
        imageXiang.setImageResource(showLogin ? R.drawable.gp_1129_xiang_tc : R.drawable.gp_1125_xiang_tc);
        imageFruit.setImageResource(showLogin ? R.drawable.gp_1128_fruit_tc : R.drawable.gp_1124_fruit_tc);
    }

    /**
     * The reward button does nothing until this is called. This dialog does not dismiss itself on
     * that click, so the given listener decides what happens next.
     */
    public void setRewardButtonListener(View.OnClickListener listener){
        if(rewardButton != null){
            rewardButton.setOnClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view routes here, because this class registers itself as the listener on
        // that view alone.
        if(v.getId() == R.id.qifu_close_reward){
            StatisticsUtil.onEvent("祈福台领取贡品弹窗关闭：v1024_qifutai_gongpin_close");
            // The Umeng event fires only for the login variant, while the StatisticsUtil event
            // fires for both variants.
            if(showLogin){
                MobclickAgent.onEvent(getContext(), "V213_qifu_denglulibaotanchuang_click", "关闭");
            }
            dismiss();
        }
    }
}
