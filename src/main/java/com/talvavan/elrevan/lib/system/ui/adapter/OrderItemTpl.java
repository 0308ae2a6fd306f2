/*
 * Renders one order row. It shows the order number after a localized prefix, the product content,
 * and the order time formatted from a seconds timestamp. The user message view is always hidden in
 * this row. onFindView has to look up the views before bindData writes to them, and the row
 * defines no click handling of its own.
 */
package com.talvavan.elrevan.lib.system.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.elrevan.lib.system.bean.ElrevanOrderBean;

import java.util.ArrayList;

import app.ui.ViewHolder;

import app.lunar.LunarFormatter;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/**
 * Row for one order. The wrapper's first data item must be a ElrevanOrderBean.ContentBean.ListsBean.
 */
public class OrderItemTpl extends BaseTpl<ItemDataWrapper> {
    private TextView orderNameView;
    private TextView userMsgView;
    private TextView orderIdView;
    private TextView orderTimeView;
    private ArrayList<Object> datas;

    @Override
    protected void bindData(ItemDataWrapper obj) {
        datas = obj.getDatas();
        ElrevanOrderBean.ContentBean.ListsBean bean = (ElrevanOrderBean.ContentBean.ListsBean) datas.get(0);
        orderIdView.setText(getContext().getString(R.string.elrevan_plug_order_NO) + bean.getOrdersn());
        orderNameView.setText(bean.getProductcontent());
        // ordertime is a string of seconds; for example, "1700000000" becomes 1700000000000 ms.
        // Long.parseLong throws NumberFormatException if the string is null, empty or not a
        // number.
        String time = LunarFormatter.formatDateTime(Long.parseLong(bean.getOrdertime()) * 1000L);
        orderTimeView.setText(time);
        // Set to GONE on every bind, so a recycled view never shows this line.
        userMsgView.setVisibility(View.GONE);
    }

    @Override
    public void onFindView(ViewHolder holder) {
        super.onFindView(holder);
        orderIdView = (TextView) holder.get(R.id.tv_order_id);
        orderNameView = (TextView) holder.get(R.id.tv_order_name);
        userMsgView = (TextView) holder.get(R.id.tv_user_msg);
        orderTimeView = (TextView) holder.get(R.id.tv_order_time);
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.elrevan_layout_item_order, parent, false);
    }

    @Override
    public void onItemViewCreated(View itemView) {
        super.onItemViewCreated(itemView);
    }
}
