/*
 * Shows one pay record row, whose wrapper holds a String key as its first data item. A
 * PayItemProvider resolves that key to an item, and the item's name is displayed. Tapping the row
 * resolves the same key again and calls execute on the resulting item.
 */
package com.talvavan.elrevan.lib.system.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.contact.PayItemProvider;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

import app.ui.ViewHolder;

public class PayRecordItemTpl extends BaseTpl<ItemDataWrapper> {
    private TextView orderNameView;

    @Override
    protected void bindData(ItemDataWrapper obj) {
        ArrayList<Object> datas = obj.getDatas();
        String payRecord = (String) datas.get(0);
        // A new provider is created on each bind and each click rather than being kept in a field.
        PayItemProvider provider = new PayItemProvider(getContext());
        orderNameView.setText(provider.getPayItem(payRecord).getName());
    }

    @Override
    public void onFindView(ViewHolder holder) {
        super.onFindView(holder);
        orderNameView = (TextView) holder.get(R.id.tv_order_name);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.elrevan_layout_item_pay_record, parent, false);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Reads the key from the list data at the tapped position, so a click does not depend on
        // which data was last bound to this view.
        final ItemDataWrapper o = (ItemDataWrapper) getListData().get(position);
        ArrayList<Object> datas = o.getDatas();
        final String payRecord = (String) datas.get(0);
        PayItemProvider provider = new PayItemProvider(getContext());
        provider.getPayItem(payRecord).execute();
    }

}
