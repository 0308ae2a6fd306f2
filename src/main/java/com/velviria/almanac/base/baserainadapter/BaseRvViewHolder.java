/*
 * Wraps one inflated row so adapters can reach its child views by id. getView searches the row
 * once per id and caches what it finds, so later binds of a recycled row skip findViewById;
 * getTextView and getImageView are typed shortcuts over the same cache.
 */
package com.velviria.almanac.base.baserainadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Row holder of the BaseXRvBindingAdapter lists: finds and caches the row's child views by id. */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRvViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A miss caches nothing, so an id absent from the row is searched again on every call and
        // keeps returning null.
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, not here.
        return (T) view;
    }

    public android.content.Context getContext() {
        return itemView.getContext();
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }
}
