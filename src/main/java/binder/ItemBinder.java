package binder;

import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;

/**
 * Binds one item of a card list into its row holder.
 */
public interface ItemBinder {

    void bindViewHolder(ViewHolder holder, Object item, int position);
}
