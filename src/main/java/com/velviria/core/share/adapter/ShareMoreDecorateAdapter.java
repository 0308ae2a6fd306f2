/*
 * Shows every cell of a SharePlatformChooseAdapter, then one extra cell labelled as more.
 * Positions below the inner count pass their view type, holder creation and binding to the inner
 * adapter; the last position gets its own holder and reports taps to the more listener. A full
 * data change in the inner adapter is passed on as a full change here.
 */
package com.velviria.core.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.core.share.R;

/**
 * Wraps the platform adapter and adds a "more" cell after its cells; the platform cells are the
 * inner adapter's own, and a change of its data shows here.
 */
public class ShareMoreDecorateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickMorePlatformItemListener {
        void onClickMorePlatformItem(View view, int position);
    }

    /**
     * −1 keeps the more cell apart from the inner types; the inner adapter does not override
     * getItemViewType, so its cells are type 0.
     */
    private static final int TYPE_MORE = -1;

    private final Context context;
    private final SharePlatformChooseAdapter inner;
    private OnClickMorePlatformItemListener moreListener;

    public ShareMoreDecorateAdapter(Context context, SharePlatformChooseAdapter inner) {
        this.context = context;
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnClickMorePlatformItemListener(OnClickMorePlatformItemListener listener) {
        this.moreListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 platforms, positions 0 to 3 are platform cells and position 4 is the more cell.
        return position == inner.getItemCount() ? TYPE_MORE : inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_MORE) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.share_platform_item, parent, false);
        ((TextView) view.findViewById(R.id.share_platform_name)).setText(R.string.share_more);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_MORE) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    // The position is read at click time, so it still matches after the list has
                    // changed.
                    moreListener.onClickMorePlatformItem(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the inner count, so the more cell shows even when there are no platforms.
        return inner.getItemCount() + 1;
    }
}
