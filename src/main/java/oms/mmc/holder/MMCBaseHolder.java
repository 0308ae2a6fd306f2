package oms.mmc.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that shows one item: setData fills the row's views from it.
 */
public abstract class MMCBaseHolder<T> extends RecyclerView.ViewHolder {

    public MMCBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public abstract void setData(T data);
}
