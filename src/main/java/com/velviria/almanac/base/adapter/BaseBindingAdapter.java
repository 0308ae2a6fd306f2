package com.velviria.almanac.base.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are view bindings: the subclass inflates the binding for a view type and
 * binds one item into it; the adapter keeps the items and wraps each binding in a RecyclerHolder.
 */
public abstract class BaseBindingAdapter<T, B extends ViewBinding> extends RecyclerView.Adapter<RecyclerHolder> {

    private final List<T> adapterItems = new ArrayList<>();
    @Nullable
    private kotlin.jvm.functions.Function2<? super T, ? super Integer, kotlin.Unit> itemClick;

    /** Taps on a row go to this with the row's item and position (a row's own click listener wins). */
    public void setItemClick(@Nullable kotlin.jvm.functions.Function2<? super T, ? super Integer, kotlin.Unit> itemClick) {
        this.itemClick = itemClick;
        notifyDataSetChanged();
    }

    @NonNull
    public abstract ViewBinding onCreateViewBinding(@NonNull ViewGroup parent, int viewType);

    /** Binds one item; rows that need the position override onBindViewHolder(holder, position) instead. */
    public void onBindViewHolder(@NonNull RecyclerHolder holder, @NonNull B binding, T data) {
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerHolder(onCreateViewBinding(parent, viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        if (itemClick != null) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                kotlin.jvm.functions.Function2<? super T, ? super Integer, kotlin.Unit> click = itemClick;
                if (at != RecyclerView.NO_POSITION && click != null) click.invoke(getItem(at), at);
            });
        }
        onBindViewHolder(holder, (B) holder.binding, getItem(position));
    }

    @Override
    public int getItemCount() {
        return adapterItems.size();
    }

    @NonNull
    public List<T> getAdapterItems() {
        return adapterItems;
    }

    public T getItem(int position) {
        return adapterItems.get(position);
    }

    /** The position of the item, or -1 when the list does not hold it. */
    public int indexOf(T item) {
        return adapterItems.indexOf(item);
    }

    public T getData(int position) {
        return adapterItems.get(position);
    }

    /** Replaces all items (null means none) and redraws the list. */
    @SuppressLint("NotifyDataSetChanged")
    public void resetNotify(@Nullable List<? extends T> list) {
        adapterItems.clear();
        if (list != null) adapterItems.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends a page of items (null means none) and shows them. */
    public void addListNotifyBinding(@Nullable List<? extends T> list) {
        if (list == null || list.isEmpty()) return;
        int start = adapterItems.size();
        adapterItems.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Appends one item and shows it. */
    public void addNotify(T item) {
        adapterItems.add(item);
        notifyItemInserted(adapterItems.size() - 1);
    }

    /** Removes the item at position (an out-of-range position, as of a row already gone, does nothing). */
    public void remove(int position) {
        if (position < 0 || position >= adapterItems.size()) return;
        adapterItems.remove(position);
        notifyItemRemoved(position);
    }
}
