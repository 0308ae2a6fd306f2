/*
 * Stand-in for the maker's fast framework row template (oms.mmc.android.fast.framwork.widget.rv.base,
 * not served by any registry): init makes the row's view (onLayoutBefore, onLayoutView, onFindView,
 * onItemViewCreated) and sends its taps to onItemClick with the row's position; render binds the data.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.ui.ViewHolder;

public abstract class BaseTpl<T> {
    private Context context;
    private List<?> listData;
    private View root;
    private int position;
    private ProgressDialog loading;

    public View init(Context context, ViewGroup parent, List<?> listData) {
        this.context = context;
        this.listData = listData;
        onLayoutBefore();
        root = onLayoutView(LayoutInflater.from(context), parent);
        onFindView(new ViewHolder(root));
        onItemViewCreated(root);
        root.setOnClickListener(v -> onItemClick(v, position));
        return root;
    }

    public void render(T data, int position) {
        this.position = position;
        bindData(data);
    }

    protected abstract void bindData(T data);

    public abstract View onLayoutView(LayoutInflater inflater, ViewGroup parent);

    public void onLayoutBefore() {
    }

    public void onFindView(ViewHolder holder) {
    }

    public void onItemViewCreated(View itemView) {
    }

    public void onItemClick(View view, int position) {
    }

    public Context getContext() {
        return context;
    }

    public List<?> getListData() {
        return listData;
    }

    public void showLoading() {
        if (loading == null) loading = new ProgressDialog(context);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) loading.dismiss();
    }
}
