/*
 * Fits a ScrollableRecyclerView to the shared delegate base. setupLayout installs the
 * LayoutManager from the config, and setupView then tunes that manager, so it relies on the
 * manager already being set. The bottom actions either go through the load-more controller or
 * scroll by adapter position.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import oms.mmc.android.fast.framwork.base.ListHost;
import oms.mmc.android.fast.framwork.base.ViewDelegateManager;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.LayoutManagerConfig;
import oms.mmc.android.fast.framwork.widget.rv.base.ListConfig;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import refresh.RefreshPresenter;

public class RecyclerViewDelegate<P extends RefreshPresenter, V extends ScrollableRecyclerView> extends BaseDelegate<P, V> {

    public RecyclerViewDelegate(ListHost<BaseItemData, V> view, ListConfig config, ViewDelegateManager<P> viewDelegateManager) {
        super(view, config, viewDelegateManager);
    }

    @Override
    protected void setupLayout(ListConfig config) {
        super.setupLayout(config);
        // The cast requires this ListConfig to also implement LayoutManagerConfig, or a
        // ClassCastException is thrown.
        RecyclerView.LayoutManager layoutManager = ((LayoutManagerConfig) config).onGetListLayoutManager();
        getView().setLayoutManager(layoutManager);
    }

    @Override
    protected void setupView(ListConfig config) {
        V recyclerView = getView();

        // prevent crash
        try {
            // Turns off item prefetch; any Throwable from this call is swallowed so the rest of
            // setup still runs.
            recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
        } catch (Throwable e) {
        }

        // Auto-measure lets the manager measure its children, and fixed size tells the
        // RecyclerView that adapter changes do not resize it.
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void scrollToBottom(boolean isTurnPage) {
        if (!isTurnPage) {
            getLoadMoreController().startLoadMore();
        } else {
            // The target is the item count, taken from the adapter each time this runs.
            getView().smoothScrollToPosition(getView().getAdapter().getItemCount()); // 滚动到底部
        }
    }

    @Override
    public void jumpToBottom(boolean isTurnPage) {
        if (!isTurnPage) {
            getLoadMoreController().stopLoadMore();
        } else {
            // The last index is itemCount - 1; with an empty adapter this gives -1.
            getView().scrollToPosition(getView().getAdapter().getItemCount() - 1); // 跳到底部
        }
    }
}
