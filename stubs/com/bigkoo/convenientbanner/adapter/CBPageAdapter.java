// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): the banner pages' adapter.
package com.bigkoo.convenientbanner.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * When looping, the real pages repeat so the pager can scroll on past the last one.
 */
public abstract class CBPageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LOOP_FACTOR = 3;
    protected final List<T> datas;
    private final boolean canLoop;

    public CBPageAdapter(List<T> datas, boolean canLoop) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.canLoop = canLoop;
    }

    public int getRealItemCount() {
        return datas.size();
    }

    @Override
    public int getItemCount() {
        return canLoop && datas.size() > 1 ? datas.size() * LOOP_FACTOR : datas.size();
    }
}
