package com.velviria.almanac.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list adapter over layouts: each view type maps to a layout (addTypeMap; getDefaultLayout for the
 * rest), and onDataUpdate fills a row, finding its views through the Bra holder.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter.Bra> {

    protected final List<T> mList = new ArrayList<>();

    @Nullable
    protected Context mContext;

    private HashMap<Integer, Integer> typeMap;

    @Nullable
    private kotlin.jvm.functions.Function3<? super Integer, ? super T, ? super View, kotlin.Unit> adapterItemClick;

    /** Taps on a row go to this with the row's position, item and view. */
    public void setAdapterItemClick(@Nullable kotlin.jvm.functions.Function3<? super Integer, ? super T, ? super View, kotlin.Unit> click) {
        this.adapterItemClick = click;
    }

    /** The layout of rows whose view type has no entry in the type map. */
    public abstract int getDefaultLayout();

    /** Puts view type to layout entries; rows of other types use the default layout. */
    public abstract void addTypeMap(HashMap<Integer, Integer> mTypeMap);

    public abstract void onDataUpdate(@NonNull Bra holder, int position, T any);

    @NonNull
    @Override
    public Bra onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (typeMap == null) {
            typeMap = new HashMap<>();
            addTypeMap(typeMap);
        }
        Integer layout = typeMap.get(viewType);
        int layoutId = layout != null ? layout : getDefaultLayout();
        return new Bra(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Bra holder, int position) {
        T item = mList.get(position);
        onDataUpdate(holder, position, item);
        if (adapterItemClick != null) {
            holder.itemView.setOnClickListener(v -> {
                kotlin.jvm.functions.Function3<? super Integer, ? super T, ? super View, kotlin.Unit> click = adapterItemClick;
                if (click != null) click.invoke(holder.getBindingAdapterPosition(), item, v);
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    /** Replaces the rows with list (null means none). */
    @SuppressLint("NotifyDataSetChanged")
    public void addItemIfEmpty(@Nullable List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends the rows of list after those already shown. */
    public void addItemList(@Nullable List<T> list) {
        if (list == null || list.isEmpty()) return;
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItem(T item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    /** Row holder: finds and caches the row's child views by id. */
    public static class Bra extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public Bra(@NonNull View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view != null) views.put(id, view);
            }
            return view;
        }

        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }

        public LinearLayout getLinearLayout(int id) {
            return (LinearLayout) getView(id);
        }
    }
}
