/*
 * Binds one row of the user's lit-lamp list. convert turns the lamp's end time, given in seconds,
 * into whole days left. That count picks the status text and chooses between a lit look (item
 * image, two animated back lights, floating particles) and an extinguished look (grey default
 * image, effects hidden). A tap on the row opens the lamp detail screen. Logged-in users also get
 * a button that copies the lamp's fields into a ConsecrateData and hands it to the callback
 * registered on GalmerioManager.
 */
package galmerio.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.qifu.R;

import pay.StatUtils;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader2;

import galmerio.GalmerioManager;
import galmerio.activity.SuperLampDetailActivity;
import galmerio.model.ConsecrateData;
import galmerio.model.MyLampModel;
import galmerio.view.FloatingShapeEntity;
import galmerio.view.ShapeEntity;
import galmerio.view.ShapeFlowView;

import oms.mmc.util.SingleClickListener;

import user.UserManager;

public class MyLampAdapter extends BaseQuickAdapter<MyLampModel, BaseViewHolder> {

    /**
     * Provides strings, colours, animations and image loads, and launches the detail screen.
     */
    private Activity activity;
    private List<MyLampModel> myLampModels;
    /**
     * Loaded once in the constructor; the same two Animation objects are started on the back
     * lights of every lit row.
     */
    private Animation backAnimation1;
    private Animation backAnimation2;

    public MyLampAdapter(Activity activity, @Nullable List<MyLampModel> data) {
        super(R.layout.qfmd_my_lamp_item, data);
        this.activity = activity;
        this.myLampModels = data;
        initAnimation();
    }

    /**
     * Must run before any bind, since convert starts these animations without a null check.
     */
    private void initAnimation() {
        backAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back2);
        backAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back4);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyLampModel item) {
        // A null wish text is appended as the letters null by string concatenation.
        viewHolder.setText(R.id.qfmdMyLampItemYuanZhu, activity.getString(R.string.md_yuanzhu) + item.getWish_bless());
        // The end time is scaled from seconds to milliseconds before the current time is
        // subtracted. A null or non-numeric value throws NumberFormatException out of convert,
        // because nothing here catches it.
        long remainTime = Long.parseLong(item.getEnd_time()) * 1000 - System.currentTimeMillis();
        // Whole days, rounding down. For example, 10 days ahead gives 864,000,000 ms, which is 10.
        // Half a day left (43,200,000 ms) gives 0, and half a day past (-43,200,000 ms) already
        // gives -1.
        long endDays = Math.floorDiv(remainTime, 1000L * 60 * 60 * 24);
        String lampName = item.getLamp_name();
        String image = item.getImage();
        // Hidden first so a recycled row does not keep a previous lamp's offering line. It
        // reappears only for a non-empty value other than exactly "0".
        viewHolder.getView(R.id.vTvLampFuNum).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getOffering_fude()) && !"0".equals(item.getOffering_fude())) {
            viewHolder.getView(R.id.vTvLampFuNum).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.vTvLampFuNum, mContext.getString(R.string.lj_md_format_gf_qft_fd, item.getAdvise_offering(), item.getOffering_fude()));
        }
        viewHolder.setText(R.id.qfmdMyLampItemLampName, lampName);
        ImageView lampView = viewHolder.getView(R.id.qfmdMyLampItemLampView);
        ImageView backLight1 = viewHolder.getView(R.id.qfmdMyLampBackLight1);
        ImageView backLight2 = viewHolder.getView(R.id.qfmdMyLampBackLight2);
        ImageView xin = viewHolder.getView(R.id.qfmdMyLampXin);
        ImageView light = viewHolder.getView(R.id.qfmdMyLampFrontLight);
        // There are four ranges: more than 7 days uses the multicoloured text, 1 to 7 days uses
        // tip3, 0 days uses tip5, and negative counts use tip4. For example, 3.5 days left floors
        // to 3 and takes the second branch.
        if (endDays > 7) {
            String lampStatus = activity.getString(R.string.qfmd_my_lamp_item_tip2, endDays);
            int statusColor = activity.getResources().getColor(R.color.my_lamp_item_status1);
            int textColor = mContext.getResources().getColor(R.color.my_lamp_item_text);
            SpannableString text = new SpannableString(lampStatus);
            // The first two characters and the last one get the text colour, and everything
            // between gets the status colour, so a six-character message splits as 0–1, 2–4 and 5.
            // The formatted string must be at least three characters long or setSpan throws.
            // Because the spans cover every character, the view's own text colour left from an
            // earlier bind never shows.
            text.setSpan(new ForegroundColorSpan(textColor), 0, 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(statusColor), 2, lampStatus.length() - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(textColor), lampStatus.length() - 1, lampStatus.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.setText(R.id.qfmdMyLampItemLampStatus, text);
        } else if (endDays > 0) {
            viewHolder.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip3, endDays));
            viewHolder.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.getResources().getColor(R.color.my_lamp_item_status1));
        } else if (endDays == 0) {
            viewHolder.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip5));
            viewHolder.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.getResources().getColor(R.color.my_lamp_item_status1));
        } else {
            viewHolder.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip4));
            viewHolder.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.getResources().getColor(R.color.my_lamp_item_status1));
        }
        ShapeFlowView shapeView = viewHolder.getView(R.id.qfmdMyLampLiZi);

        // Day 0, the last partial day, still counts as lit. A fresh list of 7 particles, each
        // seeded with a random value in [0,13), is built on every bind.
        if (endDays >= 0) {
            ImageLoader2.getInstance().loadImage(activity, image, lampView, R.drawable.qifu_lamp_default);
            // Each bind of a lit row restarts both shared back-light animations.
            backLight1.startAnimation(backAnimation1);
            backLight2.startAnimation(backAnimation2);
            backLight1.setVisibility(View.VISIBLE);
            backLight2.setVisibility(View.VISIBLE);
            xin.setVisibility(View.VISIBLE);
            light.setVisibility(View.VISIBLE);

            List<ShapeEntity> shapelist = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                shapelist.add(new FloatingShapeEntity(Math.random() * 13, 0.5f, shapeView));
            }

            shapeView.setShapeEntity(shapelist);

            shapeView.startAnimation();
            shapeView.setVisibility(View.VISIBLE);
        } else {
            // The extinguished look shows the grey default drawable instead of the item's image
            // and hides every effect view.
            ImageLoader2.getInstance().loadImage(activity, "", lampView, R.drawable.qifu_lamp_hui_default);
            backLight1.setVisibility(View.GONE);
            backLight2.setVisibility(View.GONE);
            shapeView.setVisibility(View.GONE);
            xin.setVisibility(View.GONE);
            light.setVisibility(View.GONE);
        }

        // Logs a stat, then passes lamp id, list id and user id to the detail screen, whereas
        // BuyLampAdapter passes null for the last two.
        viewHolder.getView(R.id.ly_item).setOnClickListener(new View.OnClickListener() {
            private View view;

            @Override
            public void onClick(View v) {
                view = v;
                StatUtils.logStat(mContext, "明灯_灯_点灯_添加灯油：v1024_galmerio_tianjiadengyou");
                SuperLampDetailActivity.Companion.start(activity, item.getLamp_id(),item.getList_id(),item.getUser_id());
            }
        });

        try {
            // setGone(id, true) makes the button visible and false removes it from the layout, so
            // only logged-in users see the consecrate button.
            if (UserManager.getInstance().isLogin()) {
                viewHolder.setGone(R.id.qfmdMyLampItemGongfeng, true);
                viewHolder.getView(R.id.qfmdMyLampItemGongfeng).setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        StatUtils.logStat(activity, "明灯_灯_点灯_供奉到祈福台：V1014_galmerio_gongfeng_click");
                        // The data is built at tap time from item: list id, end time, lamp id,
                        // name, image, the two offering-limit fields and the fude count.
                        ConsecrateData consecrateData = new ConsecrateData();
                        consecrateData.setListId(item.getList_id());
                        consecrateData.setEnd_time(item.getEnd_time());
                        consecrateData.setLampId(item.getLamp_id());
                        consecrateData.setLampName(item.getLamp_name());
                        consecrateData.setLampImage(item.getImage());
                        consecrateData.set_limit_offering(item.getIs_limit_offering());
                        consecrateData.setFudeNum(item.getOffering_fude());
                        consecrateData.setLimit_offering_data(item.getLimit_offering_data());
                        // If no callback is registered, the tap only logs its stat.
                        if (GalmerioManager.getInstance().getCallback() != null) {
                            GalmerioManager.getInstance().getCallback().onConsecrate(activity, consecrateData);
                        }
                    }
                });
            } else {
                viewHolder.setGone(R.id.qfmdMyLampItemGongfeng, false);
            }
        } catch (Exception e) {
            // A failure here, for example from the login check, is printed, and binding continues
            // with the god name.
            e.printStackTrace();
        }

        // Cleared for an empty or null name so a recycled row does not show another lamp's deity
        // line.
        if (TextUtils.isEmpty(item.getGod_name())) {
            viewHolder.setText(R.id.qfmdMyLampItemdaxian, "");
        } else {
            viewHolder.setText(R.id.qfmdMyLampItemdaxian, "供奉神像：" + item.getGod_name());
        }
    }
}
