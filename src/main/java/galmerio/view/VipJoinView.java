/*
 * Inflates a VIP join bar. When the user is not a logged-in VIP, tv_ask and tv_join open pages
 * through GalmerioManager's callback with "" and "1", and join also logs a stat event. The view is
 * set to GONE during setup. setText replaces the text of tv_ask.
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

import galmerio.GalmerioManager;

import pay.StatUtils;

import user.UserManager;

public class VipJoinView extends RelativeLayout {

    public VipJoinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lingji_vip_join_view, this, true);
        // Click listeners are attached only when the user is not a logged-in VIP, and getUserInfo
        // is reached only for logged-in users.
        if (UserManager.getInstance().isLogin()&&UserManager.getInstance().getUserInfo().isVip()){
            setVisibility(GONE);
        }else{
            setVisibility(GONE);
            findViewById(R.id.tv_ask).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalmerioManager.getInstance().getCallback().openPage(context,"");
                }
            });

            findViewById(R.id.tv_join).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.logStat(getContext(),"明灯_灯_VIP：v1024_qfmd_qingdengge_diandeng_VIP");
                    GalmerioManager.getInstance().getCallback().openPage(context,"1");
                }
            });
        }

        // Hides the bar when auto download is off, after the branch above has run.
        if (!GalmerioManager.getInstance().isAutoDownload()){
            setVisibility(GONE);
        }

    }

    public void setText(String text){
        TextView textView=findViewById(R.id.tv_ask);
        textView.setText(text);

    }
}
