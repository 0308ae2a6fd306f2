/*
 * Shows a vertical list of test entries from CommentHelper.getComment inside one list item, or
 * hides its block when that data has no list. Each bind builds a fresh adapter. Row clicks log an
 * analytics event and open either the entry's more URL or its main URL in a web page.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.view.adapter.ZhuanYeCeSuanAdapter;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.comment.CeSuanItem;
import com.velviria.almanac.modelnterface.comment.CommentData;
import com.umeng.analytics.MobclickAgent;

import app.almanac.item.NoopItemAdapter;

import web.WebHelper;

import helper.CommentHelper;

/**
 * 专业测算
 *
 */
public class ProfessionTestCard extends NoopItemAdapter {

    private RecyclerView recyclerView;
    private ZhuanYeCeSuanAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout layout;

    public ProfessionTestCard (Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);
        recyclerView = holder.getView(R.id.alc_hl_zhuangye_cesuan_rv);
        layout = holder.getView(R.id.alc_hl_zhuanye_cs_layout);
        // A new layout manager and adapter are created on every bind and replace whatever an
        // earlier bind set.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        CommentData ceSuanData = CommentHelper.getComment(getContext());
        // Only a null list hides the block; an empty list keeps it visible with no rows.
        if (ceSuanData.getList() != null){
            layout.setVisibility(View.VISIBLE);
            adapter = new ZhuanYeCeSuanAdapter(getContext(), ceSuanData.getList(), R.layout.alc_hl_zhuanye_cesuan_item_layout);
            adapter.setOnItemClickListener(new ZhuanYeCeSuanAdapter.OnItemClickListener<CeSuanItem>() {
                @Override
                public void onItemClick(View view, int position, final CeSuanItem data) {
                    // 点击的测算
                    MobclickAgent.onEvent(getContext(), "tab_huangli_cesuan" + position + "_click","底部菜单栏黃曆_測算" + position + "點擊數");
                    // A click on the more view opens the entry's more URL, and a click anywhere
                    // else in the row opens its main URL. The event id above carries the row
                    // position; for example, position 2 logs tab_huangli_cesuan2_click.
                    if (view.getId() == R.id.alc_hl_zhuanye_cesuan_more) {
                        WebHelper.openUrl(getContext(), data.getMoreUrl());
                    }else {
                        WebHelper.openUrl(getContext(), data.getUrl());
                    }
                }
            });

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }else {
            layout.setVisibility(View.GONE);
        }
    }
}
