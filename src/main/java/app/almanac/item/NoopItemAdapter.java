/*
 * Base item adapter that combines CardCache with the ItemBinder and click-listener roles through
 * empty implementations. Subclasses override only bindViewHolder or onClick as needed.
 */
package app.almanac.item;

import android.content.Context;
import android.view.View;

import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;

import app.cardcache.CardCache;

import binder.ItemBinder;

/**
 * 每个item的适配器基类
 */
public class NoopItemAdapter extends CardCache implements ItemBinder, View.OnClickListener {

    public NoopItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, Object item, int position) {
    }

    @Override
    public void onClick(View v) {

    }
}
