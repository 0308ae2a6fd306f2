/*
 * Shows a VIP sign-up banner. The question icon and the join button each open a page through
 * GalmerioManager's callback, with "" and "1", and log a ChannelHelper event under pageTag with
 * the current title. bindData fills in the title, message and price, and logs a display event when
 * the user is not a logged-in VIP. updateVisibility shows the banner only when auto download is on
 * and the user is not a logged-in VIP. It runs once during setup and can be called again after the
 * state changes.
 */
package galmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.almanac.qifu.R;

import analytics.ChannelHelper;

import galmerio.GalmerioManager;

import pay.StatUtils;

import user.UserManager;

public class VipBottomView extends RelativeLayout {
    private  final String pageTag="V10.0.0_vip_bottom";
    private Context context;

    public VipBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lingji_qifutai_vip_view, this, true);
        // The listeners read this view's text when clicked, so the events carry the title set by
        // bindData rather than the title at inflation.
        TextView textView=findViewById(R.id.tv_title);
        findViewById(R.id.iv_ask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GalmerioManager.getInstance().getCallback().openPage(context,"");
                ChannelHelper.onEvent(context,pageTag, "点击问号："+textView.getText().toString());
            }
        });

        findViewById(R.id.tv_join).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GalmerioManager.getInstance().getCallback().openPage(context,"1");
                ChannelHelper.onEvent(context,pageTag, "点击加入会员："+textView.getText().toString());
                // The extra stat event is logged only after setJoinBtnUmeng has provided a name.
                if (joinBtnUmeng!=null) {
                    StatUtils.logStat(context,joinBtnUmeng);
                }
            }
        });
        updateVisibility();
    }

    private String joinBtnUmeng =null;
    /**
     * 设置加入按钮点击的友盟统计事件
     */
    public void setJoinBtnUmeng(String joinBtnUmeng) {
        this.joinBtnUmeng = joinBtnUmeng;
    }

    public void bindData(String title, String msg,String price){
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_msg=findViewById(R.id.tv_msg);
        TextView tv_price=findViewById(R.id.tv_price);
        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_price.setText(price);
        // Because of short-circuiting, getUserInfo is called only for logged-in users, and the
        // event is logged unless the user is a VIP.
        if (!UserManager.getInstance().isLogin()||!UserManager.getInstance().getUserInfo().isVip()){
            ChannelHelper.onEvent(context,pageTag, "显示："+title);
        }
    }


    public void updateVisibility() {
        // The auto-download check comes first, so a false value hides the banner whatever the
        // user's state.
        if (!GalmerioManager.getInstance().isAutoDownload()) {
            setVisibility(GONE);
        }  else if (UserManager.getInstance().isLogin()&&UserManager.getInstance().getUserInfo().isVip()){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
    }
}
