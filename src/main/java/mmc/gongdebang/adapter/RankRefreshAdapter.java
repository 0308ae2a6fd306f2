/*
 * Lists BaseRank rows followed by one footer row at position mList.size(), so the item count is
 * the row count plus one. loadData replaces every row. insertMoreData appends a page and notifies
 * only the new range. changeMoreStatus rebinds just the footer with the new paging text. Row taps
 * report the holder's position to OnRankItemListener.
 */
package mmc.gongdebang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.bean.qifu.BaseRank;
import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a merit ranking (place, nickname, merit) and a footer telling the paging state:
 * 0 more to pull up, 1 loading, 2 no more, 3 no footer text.
 */
public class RankRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The footer is recognised only by its position, so with no rows, position 0 is the footer.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnRankItemListener {
        void onItemClick(int position);
    }

    private final LayoutInflater mInflater;
    private final OnRankItemListener mListener;
    private final List<BaseRank> mList = new ArrayList<>();
    /**
     * Starts at 0, so before any paging the footer shows the pull-up-for-more text.
     */
    private int mMoreStatus = 0;

    public RankRefreshAdapter(Context context, OnRankItemListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void loadData(List<BaseRank> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * start is the old size, which is also where the footer sat. For example, 20 rows plus 10 more
     * inserts positions 20 to 29, and the footer moves to 30.
     */
    public void insertMoreData(List<BaseRank> list) {
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * mList.size() is the footer's position, one past the last row, so only the footer is rebound.
     */
    public void changeMoreStatus(int status) {
        mMoreStatus = status;
        notifyItemChanged(mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.gongdebang_rank_footer : R.layout.gongdebang_rank_item;
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // This is the same test as getItemViewType, so this holder came from the footer layout and
        // has rank_footer_text.
        if (position == mList.size()) {
            TextView footer = view.findViewById(R.id.rank_footer_text);
            if (mMoreStatus == 0) {
                footer.setText(R.string.gongdebang_rank_more);
            } else if (mMoreStatus == 1) {
                footer.setText(R.string.gongdebang_rank_loading);
            } else if (mMoreStatus == 2) {
                footer.setText(R.string.gongdebang_rank_no_more);
            } else {
                // Any status other than 0, 1 or 2 blanks the text, but the footer row stays in the
                // list.
                footer.setText("");
            }
            return;
        }
        BaseRank rank = mList.get(position);
        ((TextView) view.findViewById(R.id.rank_item_number)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.rank_item_name)).setText(rank.getNickname());
        ((TextView) view.findViewById(R.id.rank_item_heart)).setText(String.valueOf(rank.getHearts()));
        // The position is read from the holder at tap time rather than taken from the bound
        // position.
        view.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so the count is at least 1 even with no rows.
        return mList.size() + 1;
    }
}
