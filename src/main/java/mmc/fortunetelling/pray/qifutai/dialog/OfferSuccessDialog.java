/*
 * Confirms a successful offering by showing a title, a remotely loaded image and an optional
 * formatted tip. Its single acknowledge button logs an analytics event, dismisses, and then
 * invokes confirmListener if it is non-null.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import imageloader.ImageLoader2;

import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import base.BaseDialog;

import oms.mmc.util.ViewClickListener;

/**
 * 供奉成功的弹窗
 */
public class OfferSuccessDialog extends BaseDialog {

    private String title;
    private String tip;
    private String imageUrl;
    private Activity activity;
    private ViewClickListener confirmListener;

    public OfferSuccessDialog(Activity context, String title, String imageUrl, String tip) {
        super(context);
        this.title = title;
        this.activity = context;
        this.imageUrl = imageUrl;
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_plug_dialog_consecreate);

        TextView tip_title = findViewById(R.id.tv_title);
        // The title is set unconditionally, unlike the tip.
        tip_title.setText(title);

        // Without a tip, the bottom line keeps its layout text. Otherwise the tip is inserted into
        // the lj_plug_format_gf_success format string.
        if (!TextUtils.isEmpty(tip)) {
            TextView tv_bottom_tip = findViewById(R.id.tv_bottom_tip);
            tv_bottom_tip.setText(formatString(R.string.lj_plug_format_gf_success, tip));
        }

        ImageView iv_source = findViewById(R.id.iv_source);
        ImageLoader2.getInstance().loadImage(activity, imageUrl, iv_source, R.color.oms_mmc_transparent);

        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent("明灯_灯_供奉神明成功确认：v1024_galmerio_gongfeng_ok");

                // The dialog closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }
}
