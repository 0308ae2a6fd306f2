package com.velviria.almanac.base.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item type: the subclass makes the RecyclerHolder and binds one item into
 * it; the adapter keeps the items.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    private final List<T> items = new ArrayList<>();

    /** Binds one item; adapters that need the position override onBindViewHolder(holder, position) instead. */
    public void onBindViewHolder(@NonNull RecyclerHolder holder, T bean) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        onBindViewHolder(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public T getData(int position) {
        return items.get(position);
    }

    /** Replaces all items (null means none) and redraws the list. */
    @SuppressLint("NotifyDataSetChanged")
    public void resetNotify(@Nullable List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }
}
