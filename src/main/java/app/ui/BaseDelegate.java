package app.ui;

import oms.mmc.android.fast.framwork.base.ListHost;
import oms.mmc.android.fast.framwork.base.ViewDelegateManager;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ListConfig;
import refresh.RefreshPresenter;

/**
 * Sets up a list screen's list view from its settings (layout first, then the view) and moves it
 * to its end; the presenter from the delegate manager loads the pages.
 */
public abstract class BaseDelegate<P extends RefreshPresenter, V> {
    private final ListHost<BaseItemData, V> host;
    private final ViewDelegateManager<P> viewDelegateManager;

    public BaseDelegate(ListHost<BaseItemData, V> host, ListConfig config, ViewDelegateManager<P> viewDelegateManager) {
        this.host = host;
        this.viewDelegateManager = viewDelegateManager;
        setupLayout(config);
        setupView(config);
    }

    public V getView() {
        return host.getListView();
    }

    public P getPresenter() {
        return viewDelegateManager.getPresenter();
    }

    /** The list's load-more, which the presenter runs. */
    public RefreshPresenter getLoadMoreController() {
        return getPresenter();
    }

    protected void setupLayout(ListConfig config) {
    }

    protected abstract void setupView(ListConfig config);

    /** Scrolls smoothly to the end (isTurnPage), else starts or stops loading the next page. */
    public abstract void scrollToBottom(boolean isTurnPage);

    public abstract void jumpToBottom(boolean isTurnPage);
}
