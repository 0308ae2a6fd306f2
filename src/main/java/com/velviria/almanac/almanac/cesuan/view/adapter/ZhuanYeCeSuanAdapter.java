/*
 * Shows a list of CeSuanItem readings in a RecyclerView. Each row is inflated from the layout id
 * passed to the constructor, and its title view gets the reading's title. The row and its "more"
 * view share one click handler, which forwards to whatever listener setOnItemClickListener last
 * stored. The list is kept by reference, so callers who change it must notify the adapter
 * themselves.
 */
package com.velviria.almanac.almanac.cesuan.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.comment.CeSuanItem;

import java.util.List;

/**
 * The rows of the huangli tab's professional readings: each row shows its reading's name; a tap on
 * the row or on its "more" view reports the view, the row and the reading.
 */
public class ZhuanYeCeSuanAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    private final Context context;
    private final List<CeSuanItem> items;
    private final int layoutId;
    /**
     * May stay null, in which case clicks do nothing. The handler reads it on each click, so a
     * listener set after binding still takes effect.
     */
    private OnItemClickListener<CeSuanItem> onItemClickListener;

    public ZhuanYeCeSuanAdapter(Context context, List<CeSuanItem> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener<CeSuanItem> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain alc_hl_zhuanye_cesuan_title and alc_hl_zhuanye_cesuan_more,
        // because onBindViewHolder looks both up on every bind.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final CeSuanItem item = items.get(position);
        TextView title = holder.getView(R.id.alc_hl_zhuanye_cesuan_title);
        title.setText(item.getTitle());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it stays correct after rows move. During a removal it can be NO_POSITION
                    // (-1).
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), item);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.getView(R.id.alc_hl_zhuanye_cesuan_more).setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
