package refresh;

/**
 * A pull-to-refresh layout a RefreshController drives: its spinner and whether pulling is allowed
 * (SwipeRefreshLayout already has all four).
 */
public interface RefreshLayout {

    void setRefreshing(boolean refreshing);

    boolean isRefreshing();

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
