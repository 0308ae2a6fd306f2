package provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.holder.MMCBaseHolder;

/**
 * Makes and fills the rows of one item type of a typed list (oms.mmc.adapter.StickTypeAdapter):
 * inflates the row layout, wraps it in the subclass's holder, and hands a tap on a row to the
 * listener.
 */
public abstract class BaseItemProvider<T, VH extends MMCBaseHolder<T>> {

    public interface OnItemClickListener<T> {
        void onItemClick(View root, T data, int position);
    }

    private final int layoutId;
    protected final Context context;
    private final OnItemClickListener<T> listener;

    public BaseItemProvider(int layoutId, Context context, OnItemClickListener<T> listener) {
        this.layoutId = layoutId;
        this.context = context;
        this.listener = listener;
    }

    protected abstract VH createHolder(View v);

    public VH onCreateHolder(ViewGroup parent) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void onBind(VH holder, final T data, final int position) {
        holder.setData(data);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, data, position);
        });
    }
}
