package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.factory.HuangLiItemFactory;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.http.BaseHttpCallback;
import com.velviria.almanac.util.res.ResourceUtils;

import app.almanac.item.LoadingStateAdapter;

import app.data.Article;

import http.HttpError;

import web.WebHelper;

import java.util.List;

import analytics.AnalyticsHelper;

import cache.CacheEntry;

/**
 * 民俗资讯
 *
 */
public class MingSuCard extends LoadingStateAdapter {

    /**
     * While this is set, onBindView returns early. onFinish and onRetry clear it.
     */
    private boolean loaded2;

    private CacheEntry cacheEntry;
    private String cacheKey2;

    private LinearLayout contentLayout;
    /**
     * Three fixed slots that match the ids alc_dc_mingsu_text_0 to alc_dc_mingsu_text_2.
     */
    private TextView[] textViews = new TextView[3];

    public MingSuCard(Context context) {
        super(context);
        this.cacheKey2 = buildIdKey(HuangLiItemFactory.HuangLiItemKey.ITEM_ZIXUN.name());
    }

    /**
     * Looks up an id by name, for example prefix plus 1 gives alc_dc_mingsu_text_1. getIdentifier
     * returns 0 when no such id exists.
     */
    private int getTextViewId(String prefix, int index) {
        return ResourceUtils.getResources().getIdentifier(prefix + index, "id", getContext().getPackageName());
    }

    private void loadData() {
        showLoading();
        contentLayout.setVisibility(View.GONE);

        ApiClient.request(getContext(), new BaseHttpCallback(getContext()) {
            @Override
            public void onError(HttpError error) {
                super.onError(error);
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                // The raw response is cached before binding, so the cache and the view show the
                // same text.
                saveCache(cacheKey2, s);
                bindData(s);
                showContent();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loaded2 = false;
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, Object data, int position) {
        super.onBindView(holder, data, position);
        if (loaded2) {
            return;
        }

        // Views are looked up only on the first bind. Later binds reuse them and the click
        // listeners set then.
        if (contentLayout == null) {
            contentLayout = holder.getView(R.id.alc_mingsu_contentview);
            holder.getView(R.id.alc_home_hl_more_btn).setOnClickListener(this);
        }

        for (int i = 0; i < textViews.length; i++) {
            if (textViews[i] == null) {
                int viewId = getTextViewId("alc_dc_mingsu_text_", i);
                TextView textView = holder.getView(viewId);
                textView.setOnClickListener(this);
                textViews[i] = textView;
            }
        }

        // 读取缓存
        cacheEntry = queryCachedItem(cacheKey2);
        // Entries younger than three hours (10,800,000 ms) are used without a request.
        if (cacheEntry != null && !TextUtils.isEmpty(cacheEntry.getValue()) && System.currentTimeMillis() - cacheEntry.getTime() < 3 * 60 * 60 * 1000) {
            bindData(cacheEntry.getValue());
        } else {
            // A request is made only when isLoaded() is true. Otherwise only the loading view is
            // removed.
            if (!isLoaded()) {
                hideLoading();
            } else {
                loadData();
            }
        }
    }

    @Override
    public void onRetry() {
        loaded2 = false;
        loadData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.alc_home_hl_more_btn) {
            String title = ResourceUtils.getString(R.string.alc_dc_title_mingsuask);
            WebHelper.openWithTitle("http://m.portal.example/?channel=android_shunli", title);
            AnalyticsHelper.logMoreClick(getContext());
        } else {
            // Tags are set in bindData. A text view with no article tag ignores clicks.
            Article article = (Article) view.getTag();
            if (article != null) {
                WebHelper.openWithTitle(article.getUrl(), article.getTitle());
                AnalyticsHelper.logArticleClick(getContext(), "民俗资讯");
            }
        }
    }

    /**
     * The content is made visible before parsing, so it shows even when the list is null or empty.
     * Article i fills slot i.
     */
    public void bindData(String json) {
        contentLayout.setVisibility(View.VISIBLE);
        List<Article> articles = Article.parseArticles(json);
        if (articles == null || articles.size() == 0) {
            return;
        }
        for (int i = 0; i < textViews.length; i++) {
            if(textViews[i] != null) {
                TextView textView = textViews[i];
                textView.setText(articles.get(i).getTitle());
                textView.setTag(articles.get(i));
            }
        }
    }
}
