/*
 * Shows up to three randomly chosen hot-news entries in a home card, reading them from a cached
 * JSON string when it is under three hours old and otherwise fetching it through ApiClient.
 * bindViewHolder captures the content layout on its first call and decides between cache, network
 * and hiding the card. loadHotNews stores the fresh JSON and hands it to showNews, which rebuilds
 * the rows. Row views are kept per position and reused across refreshes, and each row carries its
 * news entry as a tag so onClick can open it.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imageloader.ImageLoadingAdapter;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.bean.HotZixunNews;
import com.velviria.almanac.almanac.cesuan.factory.HuangLiItemFactory;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.http.BaseHttpCallback;
import com.velviria.almanac.util.res.ResourceUtils;

import analytics.AnalyticsHelper;
import dbentity.DyCache;
import http.HttpError;
import imageloader.ImageLoaderHolder;
import app.almanac.item.LoadingStateAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.RandomUtil;

public class HotNewsItem extends LoadingStateAdapter {

    /**
     * Applied only to the top row's image.
     */
    private PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(0x33000000, PorterDuff.Mode.DARKEN);
    /**
     * Row views keyed by position; position 0 always holds the top-style layout, so a reused view
     * keeps the right style.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private List<HotZixunNews> newsList = new ArrayList<>();
    /**
     * Captured on the first bind only; loadHotNews and showNews use it, so they must not run
     * before a bind.
     */
    private LinearLayout contentView;
    /**
     * True while a request is in flight; blocks a second request and makes binds return early
     * until onFinish clears it.
     */
    private boolean loading;

    private String hotNewsKey;
    private ImageLoaderHolder imageLoader;

    public HotNewsItem(Context context) {
        super(context);

        // Key under which the last fetched JSON and its save time are stored and looked up.
        hotNewsKey = buildIdKey(HuangLiItemFactory.HuangLiItemKey.ITEM_HOT_ZIXUN.name());

        imageLoader = ImageLoaderHolder.getInstance();
    }

    /**
     * Draws up to three distinct entries at random, removing each pick so it cannot repeat. An
     * empty source list leaves newsList empty, and showNews then hides the card.
     */
    private void pickRandomNews(String jsonString) {
        List<HotZixunNews> tempList = HotZixunNews.getHotNewsList(jsonString);
        newsList.clear();
        if (tempList.size() > 0) {
            for (int i = 0; i < 3 && !tempList.isEmpty(); i++) {
                int index = RandomUtil.nextInt(tempList.size());
                newsList.add(tempList.get(index));
                tempList.remove(index);
            }
        }
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item, int position) {
        super.bindViewHolder(holder, item, position);
        if (loading) {//正在加载
            return;
        }

        String content;
        // Looked up once, so later binds keep the first holder's layout and its more-button
        // listener.
        if (contentView == null) {
            contentView = (LinearLayout) holder.getView(R.id.alc_hot_zixun_contentview);
            holder.getView(R.id.alc_home_hl_more_btn).setOnClickListener(this);
        }

        final DyCache cached = queryCachedItem(hotNewsKey);
        // HOUR_IN_MILLIS * 3 is 10,800,000 ms: a cache saved two hours ago is shown without a
        // request, while one saved four hours ago falls through to the network path; an empty
        // cached value counts as missing.
        if (cached != null && !TextUtils.isEmpty(cached.getValue())
                && System.currentTimeMillis() - cached.getTime() < DateUtils.HOUR_IN_MILLIS * 3) {//有缓存，并且时间没超过3小时
            content = cached.getValue();
            showNews(content);
            return;
        }

        // When isLoaded() is false no request is made and the card shows neither content nor the
        // loading view.
        if (isLoaded()) {
            loadHotNews();
        } else {
            contentView.setVisibility(View.GONE);
            hideLoading();
        }
    }

    @Override
    public void onRetry() {
        loadHotNews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Counted for every click, the more button included.
        AnalyticsHelper.onHotNewsClick(getContext());
        if (v.getId() == R.id.alc_home_hl_more_btn) {
            web.WebHelper.openUrl("http://toutiao.eastday.com/?qid=laohuangli", ResourceUtils.getString(R.string.alc_almanac_hl_hot_new));
        } else {
            // Title and image carry the HotZixunNews set in showNews; a view without that tag is
            // ignored.
            HotZixunNews hotNews = (HotZixunNews) v.getTag();
            if (hotNews == null) return;

            web.WebHelper.openUrl(hotNews.url, hotNews.titile);
        }
    }

    public void loadHotNews() {
        if (loading) {
            return;
        }
        // Set before the request so a bind or retry during the call returns early.
        loading = true;
        contentView.setVisibility(View.GONE);
        showLoading();
        ApiClient.request(getContext(), new BaseHttpCallback(getContext()) {

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                hideLoading();
            }

            @Override
            public void onSuccess(String jsonString) {
                // Saved before display so the next bind within three hours reuses this response
                // instead of requesting again.
                saveCache(hotNewsKey, jsonString);
                showNews(jsonString);
                showContent();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 加载完成之后都需要把loading设为false，可以下次从网络拉取
                loading = false;
            }
        });
    }


    public void showNews(String jsonString) {
        pickRandomNews(jsonString);
        // An empty list hides the card rather than leaving earlier rows on screen.
        if (newsList == null || newsList.size() == 0) {
            contentView.setVisibility(View.GONE);
            hideLoading();
            return;
        }

        contentView.setVisibility(View.VISIBLE);
        // Cached views are detached here so they can be added again below without already having a
        // parent.
        contentView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < newsList.size(); i++) {
            final HotZixunNews item = newsList.get(i);
            View itemView = viewCache.get(i);
            if (itemView == null) {
                int layoutId = R.layout.alc_huangli_item_hot_zixun_normal;
                if (i == 0) {
                    layoutId = R.layout.alc_huangli_item_hot_zixun_top;
                }
                itemView = inflater.inflate(layoutId, contentView, false);
                viewCache.put(i, itemView);
            }
            TextView newsTitle = (TextView) itemView.findViewById(R.id.alc_home_hl_news_text);
            final ImageView newsImage = (ImageView) itemView.findViewById(R.id.alc_home_hl_news_icon);
            newsTitle.setText(item.titile);
            newsTitle.setOnClickListener(this);
            newsImage.setOnClickListener(this);
            newsTitle.setTag(item);
            newsImage.setTag(item);
            // With several entries rows use the small image and a single entry uses the middle
            // one; row 0 always takes the middle image and gets the darkening filter.
            String url = newsList.size() > 1 ? item.smallimg : item.middleimg;
            if (i == 0) {
                url = item.middleimg;
                newsImage.setColorFilter(tintFilter);
            }
            imageLoader.display(url, newsImage, new ImageLoadingAdapter() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing() || loadedImage == null) {
                        newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        newsImage.setImageBitmap(loadedImage);
                    }
                }
            });
            // Appending at the current child count keeps rows in list order.
            contentView.addView(itemView, contentView.getChildCount());
        }
    }
}
