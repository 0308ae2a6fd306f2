/*
 * Fits a ScrollableListView to the shared delegate base. It needs no extra view setup and
 * implements the two bottom actions.
 */
package app.ui;

import oms.mmc.android.fast.framwork.base.ListHost;
import oms.mmc.android.fast.framwork.base.ViewDelegateManager;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ListConfig;
import oms.mmc.helper.widget.ScrollableListView;
import refresh.RefreshPresenter;

public class ListViewDelegate<P extends RefreshPresenter, V extends ScrollableListView> extends BaseDelegate<P, V> {

    public ListViewDelegate(ListHost<BaseItemData, V> view, ListConfig config, ViewDelegateManager<P> viewDelegateManager) {
        super(view, config, viewDelegateManager);
    }

    @Override
    protected void setupView(ListConfig config) {
    }

    @Override
    public void scrollToBottom(boolean isTurnPage) {
        // With isTurnPage false, the presenter loads more instead of scrolling; otherwise the list
        // scrolls smoothly to the position taken from getBottom().
        if (!isTurnPage) {
            getPresenter().startLoadMore();
        } else {
            getView().smoothScrollToPosition(getView().getBottom());
        }
    }

    @Override
    public void jumpToBottom(boolean isTurnPage) {
        // Splits the cases like scrollToBottom, but setSelection jumps there without animation.
        if (!isTurnPage) {
            getPresenter().startLoadMore();
        } else {
            getView().setSelection(getView().getBottom());
        }
    }
}
