package refresh;

/**
 * The common part of the refresh controllers: the layout, the saved listener and the refresh
 * state read from the layout. A subclass hooks the layout's own pull event to the listener.
 */
public abstract class AbsRefreshController<T extends RefreshLayout> implements RefreshController<T> {

    private final T refreshLayout;
    private RefreshController.OnRefreshListener refreshListener;

    public AbsRefreshController(T refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    protected void saveRefreshListener(RefreshController.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void clearRefreshListener() {
        refreshListener = null;
    }

    @Override
    public T getRefreshLayout() {
        return refreshLayout;
    }

    /** Shows the spinner and runs the saved listener, as a pull by the user would. */
    @Override
    public void startRefresh() {
        refreshLayout.setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    @Override
    public boolean isRefreshEnable() {
        return refreshLayout.isEnabled();
    }

    @Override
    public void setRefreshEnable() {
        refreshLayout.setEnabled(true);
    }

    @Override
    public void setRefreshDisable() {
        refreshLayout.setEnabled(false);
    }

    @Override
    public boolean isRefurbishing() {
        return isRefreshing();
    }

    @Override
    public void startRefreshWithAnimation() {
        startRefresh();
    }

    @Override
    public void completeRefresh() {
        refreshLayout.setRefreshing(false);
    }
}
