/*
 * getView looks a child up by id and keeps it in a SparseArray; the three setters go through it,
 * skip an id the row lacks, and return the holder so calls can be chained.
 */
package com.velviria.almanac.base.view.recyclerview.recyclerview.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of the almanac card lists: finds a row's child views by id (and keeps them), and
 * sets their text, background and click listener.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        // A stored null reads the same as a missing key, so an id absent from the row is searched
        // again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked: a wrong type surfaces as ClassCastException where the caller assigns the
        // result, as setText does for an id that is not a TextView.
        return (T) view;
    }

    public ViewHolder setText(@IdRes int id, CharSequence text) {
        TextView view = getView(id);
        if (view != null) view.setText(text);
        return this;
    }

    public ViewHolder setBackground(@IdRes int id, Drawable background) {
        View view = getView(id);
        if (view != null) view.setBackground(background);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }
}
