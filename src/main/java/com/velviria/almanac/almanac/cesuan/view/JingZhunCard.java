/*
 * Web-view list card that loads one fixed page and tags its analytics events with the prefix 黄历.
 * Its more action reloads that page through onRetry instead of opening another one.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;

import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;

import app.almanac.item.WebViewItemAdapter;

/**
 * 精准网页卡片
 *
 */
public class JingZhunCard extends WebViewItemAdapter {

    public JingZhunCard(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);
    }

    @Override
    public void onMoreClick() {
        onRetry();
    }

    @Override
    public String getUrl() {
        return "https://jingzhun.example/wapbundle/jingzhun/index.html";
    }

    @Override
    public String getEventPrefix() {
        return "黄历";
    }
}
