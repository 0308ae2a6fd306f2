/*
 * Lists share platforms by title, one cell each, from a list this adapter owns and refills through
 * setDataAndNotify. Each bind sets the title and a click handler that reads the holder's current
 * position, so the reported position indexes the platform list as it stands at the tap.
 */
package com.velviria.core.share.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.core.share.R;

import java.util.ArrayList;
import java.util.List;

import model.SharePlatformItem;

/** The share sheet's platform cells; a tap reports the cell's position in the platform list. */
public class SharePlatformChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * getPlatformListData returns this list itself, so callers see later refills, and changes made
     * through it are not notified.
     */
    private final List<SharePlatformItem> platforms = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<SharePlatformItem> getPlatformListData() {
        return platforms;
    }

    public void setDataAndNotify(List<SharePlatformItem> data) {
        platforms.clear();
        // A null list just empties the cells; when ShareMoreDecorateAdapter wraps this adapter,
        // its observer passes the full-change notice on.
        if (data != null) platforms.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_platform_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.share_platform_name)).setText(platforms.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still gets
                // taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }
}
