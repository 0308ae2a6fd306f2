/*
 * Two list cards share this file. MingSuCard shows up to three article titles. On its first bind
 * it looks up its views. A cache entry younger than three hours is shown directly; otherwise the
 * card either hides its loading state or fetches from ApiClient, caching the raw JSON before
 * binding it. Tapping a title opens the Article stored in that view's tag. MingsuCard fills text
 * rows from an AlmanacData that is bound directly and opens calendar detail screens when its rows
 * are tapped.
 */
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
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.util.res.AlmanacTextHelper;

import app.almanac.item.LoadingStateAdapter;
import app.almanac.item.NoopItemAdapter;

import app.data.Article;

import http.HttpError;

import calendar.CalendarLogger;

import web.WebHelper;

import java.util.List;

import analytics.AnalyticsHelper;

import dbentity.DyCache;

/**
 * 民俗资讯
 *
 */
public class MingSuCard extends LoadingStateAdapter {

    /**
     * Guard that makes bindViewHolder return early; onFinish and onRetry reset it to false.
     */
    private boolean loaded2;

    private DyCache cacheEntry;
    /**
     * Cache key built from the ITEM_ZIXUN item name; it is read on bind and written after each
     * successful fetch.
     */
    private String cacheKey2;

    private LinearLayout contentLayout;
    /**
     * The three title views, filled on the first bind; index i shows the i-th parsed article.
     */
    private TextView[] textViews = new TextView[3];

    public MingSuCard(Context context) {
        super(context);
        this.cacheKey2 = buildIdKey(HuangLiItemFactory.HuangLiItemKey.ITEM_ZIXUN.name());
    }

    private int getTextViewId(String prefix, int index) {
        // Looks up a view id by resource name. For example, prefix alc_dc_mingsu_text_ with index
        // 1 gives the id named alc_dc_mingsu_text_1 in this app's package.
        return ResourceUtils.getResources().getIdentifier(prefix + index, "id", getContext().getPackageName());
    }

    private void loadData() {
        // The article block stays hidden until a response arrives. onError only hides loading, so
        // after a failure the block remains hidden.
        showLoading();
        contentLayout.setVisibility(View.GONE);

        ApiClient.request(getContext(), new BaseHttpCallback(getContext()) {
            @Override
            public void onError(HttpError error) {
                super.onError(error);
                hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                // The raw JSON is cached before it is parsed, so even a reply that yields no
                // articles becomes the fresh cache entry for three hours.
                saveCache(cacheKey2, result);
                bindData(result);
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
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);
        if (loaded2) {
            return;
        }

        // Views are looked up only on the first bind; later binds reuse the views taken from that
        // first holder.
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
        // 3 * 60 * 60 * 1000 = 10 800 000 ms, so an entry saved less than three hours ago is shown
        // without a request; an empty value counts as no cache.
        if (cacheEntry != null && !TextUtils.isEmpty(cacheEntry.getValue()) && System.currentTimeMillis() - cacheEntry.getTime() < 3 * 60 * 60 * 1000) {
            bindData(cacheEntry.getValue());
        } else {
            // Without fresh cache, a request is made only when isLoaded() is true; otherwise the
            // loading state is simply hidden.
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
            WebHelper.openUrl("http://m.portal.example/?channel=android_shunli", title);
            AnalyticsHelper.logMoreClick(getContext());
        } else {
            // bindData stores an Article in each title view's tag. A title tapped before any data
            // was bound has no tag and is ignored.
            Article article = (Article) view.getTag();
            if (article != null) {
                WebHelper.openUrl(article.getUrl(), article.getTitle());
                AnalyticsHelper.logArticleClick(getContext(), "民俗资讯");
            }
        }
    }

    public void bindData(String json) {
        // The block becomes visible before parsing, so an empty or unparsable result leaves
        // whatever titles were there before.
        contentLayout.setVisibility(View.VISIBLE);
        List<Article> articles = Article.parseArticles(json);
        if (articles == null || articles.size() == 0) {
            return;
        }
        // Stops at the shorter of the two lengths. For example, two articles fill views 0 and 1
        // and leave view 2 untouched.
        for (int i = 0; i < textViews.length && i < articles.size(); i++) {
            if(textViews[i] != null) {
                TextView textView = textViews[i];
                textView.setText(articles.get(i).getTitle());
                textView.setTag(articles.get(i));
            }
        }
    }
}

/**
 * 命宿信息
 */

class MingsuCard extends NoopItemAdapter {

    AlmanacData almanacData;

    public MingsuCard(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        // The bound object must itself be an AlmanacData; it is cast directly, not taken from a
        // wrapper item.
        almanacData = (AlmanacData) data;
        // All four rows use onClick below, which tells them apart by view id.
        holder.getView(R.id.alc_home_hl_mingsu_jishen_yi_ll).setOnClickListener(this);
        holder.getView(R.id.alc_home_hl_mingsu_jishen_ji_ll).setOnClickListener(this);
        holder.getView(R.id.alc_home_hl_mingsu_xingyao2_ll).setOnClickListener(this);
        holder.getView(R.id.alc_home_hl_mingsu_xingyao1_ll).setOnClickListener(this);

        TextView jishenTv = holder.getView(R.id.alc_home_hl_mingsu_jishen_tv);
        TextView xiongshaTv = holder.getView(R.id.alc_home_hl_mingsu_xiongsha_tv);
        TextView riluTv = holder.getView(R.id.alc_home_hl_mingsu_rilu_tv);
        TextView liuyaoTv = holder.getView(R.id.alc_home_hl_mingsu_liuyao_tv);
        TextView jingfuTv = holder.getView(R.id.alc_home_hl_mingsu_jingfu_tv);
        TextView wuhouTv = holder.getView(R.id.alc_home_hl_mingsu_wuhou_tv);
        jishenTv.setText(AlmanacTextHelper.replaceHashWithSpace(almanacData.jishen));
        xiongshaTv.setText(AlmanacTextHelper.replaceHashWithSpace(almanacData.xiongshen));
        StringBuffer luStr = new StringBuffer();
        // luHu indexes the di zhi array and must be within its range. If luJin is -1 there is no
        // jin lu and the text has one line; otherwise a second line is appended after a newline.
        String dizhiName = ResourceUtils.getStringArray(R.array.oms_mmc_di_zhi)[almanacData.luHu];
        luStr.append(ResourceUtils.getFormattedString(R.string.alc_card_feixing_hulu, dizhiName));
        if (-1 != almanacData.luJin) {
            String tianganName = ResourceUtils.getStringArray(R.array.oms_mmc_tian_gan)[almanacData.luJin];
            luStr.append("\n").append(ResourceUtils.getFormattedString(R.string.alc_card_feixing_jinlu, tianganName));
        }
        riluTv.setText(luStr);

        // These three fields are indexes into their string arrays and must be in range, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        liuyaoTv.setText(ResourceUtils.getStringArray(R.array.alc_data_liuyao)[almanacData.liuyao]);
        jingfuTv.setText(ResourceUtils.getStringArray(R.array.alc_data_jinfujing)[almanacData.jinfujing]);
        wuhouTv.setText(ResourceUtils.getStringArray(R.array.alc_data_wuhou)[almanacData.wuhou]);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.alc_home_hl_mingsu_jishen_yi_ll || id == R.id.alc_home_hl_mingsu_jishen_ji_ll) {
            // The yi row passes 0 and the ji row passes 1, both with the bound date in
            // milliseconds. Either xingyao row logs the time view instead.
            CalendarLogger.openXiongSha(getContext(), false, almanacData.solar.getTimeInMillis(), id == R.id.alc_home_hl_mingsu_jishen_yi_ll ? 0 : 1);
        } else if (id == R.id.alc_home_hl_mingsu_xingyao2_ll || id == R.id.alc_home_hl_mingsu_xingyao1_ll) {
            CalendarLogger.openXingYao(getContext(), almanacData.solar.getTimeInMillis());
        }
    }
}
