package com.velviria.almanac.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.json.JSONObject;

/**
 * The one ViewHolder of the app's adapters: holds the row's view binding (when the row was made from
 * one), finds and caches child views by id, and carries a per-row JSON payload.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    /** The binding the row was inflated from; null for rows built from a plain view. */
    @Nullable
    public ViewBinding binding;

    /** Free per-row data that binders keep between binds. */
    @Nullable
    public JSONObject jsonObject;

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    public RecyclerHolder(@NonNull ViewBinding binding) {
        this(binding.getRoot());
        this.binding = binding;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewBinding> T getBinding() {
        return (T) binding;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getRoot() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTextView(@IdRes int id) {
        return getView(id);
    }

    public ImageView getImageView(@IdRes int id) {
        return getView(id);
    }

    public String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public RecyclerHolder setText(@IdRes int id, @Nullable CharSequence text) {
        TextView view = getTextView(id);
        if (view != null) view.setText(text);
        return this;
    }

    public RecyclerHolder setText(@IdRes int id, @StringRes int resId) {
        TextView view = getTextView(id);
        if (view != null) view.setText(resId);
        return this;
    }

    /** A res of 0 clears the image. */
    public RecyclerHolder setImageRes(@IdRes int id, int res) {
        ImageView view = getImageView(id);
        if (view != null) view.setImageResource(res);
        return this;
    }

    public RecyclerHolder setBackground(@IdRes int id, int res) {
        View view = getView(id);
        if (view != null) view.setBackgroundResource(res);
        return this;
    }
}
