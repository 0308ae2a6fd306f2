/*
 * Shows a news banner card: on each bind it fetches news for this device's id, then shows the
 * banner with that list or hides the banner when there is no list.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.view.View;

import app.almanac.item.NoopItemAdapter;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.view.AlcHuangLiBannerView;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.comment.NewsData;
import com.velviria.almanac.modelnterface.comment.NewsItem;

import oms.mmc.util.DeviceUtil;
import data.NewsRepository;

public class NewsBannerCard extends NoopItemAdapter {
    /**
     * Reassigned on every bind, so it refers to the banner of the most recently bound holder.
     */
    private AlcHuangLiBannerView newsBanner;

    public NewsBannerCard(Context context) {
        super(context);
    }


    @Override
    public void bindViewHolder(ViewHolder holder, Object item, int position) {
        super.bindViewHolder(holder, item, position);

        //资讯
        newsBanner = (AlcHuangLiBannerView) holder.getView(R.id.alc_hl_news_banner);
        // getNews must return a non-null NewsData, because only its list is checked for null.
        NewsData news = NewsRepository.getNews(getContext(), DeviceUtil.getDeviceId(getContext()));
        if (news.getNewsList() != null) {
            newsBanner.setVisibility(View.VISIBLE);
            // An empty but non-null list still makes the banner visible.
            newsBanner.setNewsList(news.getNewsList(), 5);
            newsBanner.setBannerItemClick(new AlcHuangLiBannerView.OnBannerItemClickListener() {
                @Override
                public void onItemClick(NewsItem bannerItem) {
                }
            });
        } else {
            newsBanner.setVisibility(View.GONE);
        }

    }
}
