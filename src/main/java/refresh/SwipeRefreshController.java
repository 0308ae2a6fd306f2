/*
 * Adapts a SwipePullRefreshLayout to the refresh controller by forwarding the layout's
 * pull-to-refresh callback to the listener set here.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;

/**
 * 刷新控制器(Swipe)
 */
public class SwipeRefreshController extends AbsRefreshController<SwipePullRefreshLayout> {

    public SwipeRefreshController(SwipePullRefreshLayout layout) {
        super(layout);
    }

    @Override
    public void setOnRefreshListener(final RefreshController.OnRefreshListener listener) {
        // Hands the listener to saveRefreshListener before wiring the layout; each call replaces
        // the layout's previous listener.
        saveRefreshListener(listener);

        getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
