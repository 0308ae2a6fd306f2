/*
 * Shows an ad inside one list item unless the user has paid, and passes the outcome to a listener
 * supplied by the caller. The constructor reads the ad type from the config entry ad_random_key
 * and posts a 5-second timer that reports onAdFailed(2) to that listener. Each ad callback later
 * calls removeMessages(0) on the same handler. bindViewHolder takes the Facebook and Google ids
 * from the item's extra and adds an ad view only while the item's LinearLayout is still empty, so
 * rebinding the same holder adds no second ad.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velviria.almanac.action.appgm.OnlineDataBean;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo;

import app.almanac.item.NoopItemAdapter;

import app.data.HuangLiItem;

import ads.AdViewFactory;

import config.ConfigManager;

import com.velviria.almanac.base.pay.PayUtils;

import oms.mmc.gmad.ad.view.base.BaseAdView;

/**
 * 广告
 *
 */
public class AdCard extends NoopItemAdapter {

    private BaseAdView.AdViewListener adListener;
    /**
     * The ids start empty and keep the last values seen, so a bind whose data carries no
     * FbFullScreenAdInfo uses the previous ids.
     */
    private String facebookId = "";
    private String googleId = "";
    private Gson gson = new Gson();
    private int adType;

    private Handler timeoutHandler;

    public AdCard (Context context, BaseAdView.AdViewListener adListener) {
        super(context);
        // When the config has no entry, the default JSON {"type":0} is parsed and adType becomes
        // 0.
        String adData = ConfigManager.getInstance().getString(context, "ad_random_key", "{\"type\":0}");
        adType = gson.fromJson(adData, OnlineDataBean.class).getType();
        this.adListener = adListener;
        // 广告加载超时
        timeoutHandler = new Handler();
        // The timer starts when the card is built, not when it is bound, so the 5 000 ms include
        // any time before the item is first shown.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeoutHandler.removeMessages(0);
                // 广告超时
                if (adListener != null) {
                    adListener.onAdFailed(2);
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);
        if (data instanceof HuangLiItem) {
            // The extra is cast directly, so an extra of another type throws ClassCastException; a
            // null extra leaves the ids unchanged.
            FbFullScreenAdInfo adInfo = (FbFullScreenAdInfo) ((HuangLiItem)data).extra;
            if (adInfo != null) {
                facebookId = adInfo.getFacebookId();
                googleId = adInfo.getGoogleId();
            }
        }

        LinearLayout recyclerView = (LinearLayout) holder.getItemView();
        // Paid users get no ad view, and an item view that already has a child is skipped; in both
        // cases no ad callback runs.
        if (recyclerView.getChildCount() == 0 && !PayUtils.isPaid(getContext())) {
            // 添加广告内容
            recyclerView.addView(AdViewFactory.createAdView(getContext(), facebookId, googleId, new BaseAdView.AdViewListener() {
                @Override
                public void onAdFailed(int errorType) {
                    super.onAdFailed(errorType);
                    // 加载广告异常
                    holder.itemView.setVisibility(View.GONE);
                    // On failure the row is hidden and its top and bottom margins are set to zero,
                    // so the gone item leaves no gap in the RecyclerView.
                    ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                    holder.itemView.setLayoutParams(lp);
                    adListener.onAdFailed(errorType);
                    timeoutHandler.removeMessages(0);
                }

                @Override
                public void onLoadAdView() {
                    super.onLoadAdView();
                    // 加载广告成功
                    try {
                        // On success the row is shown again and the result goes to the outer
                        // listener; any exception here is printed and swallowed.
                        holder.itemView.setVisibility(View.VISIBLE);
                        adListener.onLoadAdView();
                        timeoutHandler.removeMessages(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        }
    }
}
