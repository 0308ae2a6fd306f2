/*
 * Stand-in for the maker's fast framework (oms.mmc.android.fast.framwork, not served): a list
 * setting that names the RecyclerView's layout manager.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import androidx.recyclerview.widget.RecyclerView;

public interface LayoutManagerConfig extends ListConfig {
    RecyclerView.LayoutManager onGetListLayoutManager();
}
