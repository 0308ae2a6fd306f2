/*
 * Drives pull-to-refresh and paging for a list. refresh() and loadMore() each run the data source
 * on an AsyncTask, then push the result into the adapter and update the full-screen state view and
 * the footer. The pull gesture, the retry click from bindStateViews and the presenter's
 * reach-bottom callback all lead into these two methods. Both methods share the single loadTask
 * field, so a new refresh cancels a running load, and isLoading() reports whichever task is
 * current. Call setPresenter before setAdapter, and bindStateViews before any load, because those
 * paths use the presenter, stateView and footerState without null checks.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import adapter.ListAdapter;
import callback.PresenterCallback;
import content.ContentView;
import footer.FooterViewFactory;
import oms.mmc.android.fast.framwork.async.AsyncTask;
import oms.mmc.android.fast.framwork.base.ListDataSource;
import presenter.Presenter;
import refresh.RefreshController;
import state.StateViewFactory;

public class ListRefreshController<Model> {
    /**
     * Stays -1 until the first successful refresh; onRefreshSuccess then stores
     * System.currentTimeMillis() here.
     */
    private long lastRefreshTime = -1; // 最近刷新的时间

    private ListAdapter<Model> adapter;
    private ListDataSource<Model> dataSource;
    private RefreshController<?> refreshLayout;
    private ContentView contentView;
    private Activity activity;
    /**
     * The one task shared by refresh() and loadMore(); each new task replaces it here, and
     * cancelLoading() sets it to null.
     */
    private AsyncTask<Void, Void, ArrayList<Model>> loadTask;
    private Presenter presenter;
    /**
     * Forwarded to the data source, adapter and LoadStateListener. While it is true, onReachBottom
     * does not page, and onReady starts an animated refresh.
     */
    private boolean pendingRefresh = false;
    private LoadStateListener<Model> loadListener;
    private StateViewFactory.StateView stateView;
    private FooterViewFactory.FooterState footerState;
    /**
     * Passed to footerState.attach when the state views are bound.
     */
    private boolean footerEnabled = true;
    /**
     * Reset from dataSource.hasMore() after every successful refresh or load-more.
     */
    private boolean hasNextPage = true;
    /**
     * True until the first refresh task reaches onPostExecute, whether it succeeded or failed; it
     * is passed to the adapter and the listener.
     */
    private boolean firstRefresh = true;
    /**
     * True until the first load-more task reaches onPostExecute, whether it succeeded or failed.
     */
    private boolean firstLoad = true;


    /**
     * Registers refresh() as the pull handler at once. A pull before setAdapter and setDataSource
     * only completes the indicator, through refresh()'s early return.
     */
    public ListRefreshController(Activity activity, RefreshController<?> layoutRefreshView, ContentView contentView) {
        this.activity = activity;
        this.refreshLayout = layoutRefreshView;
        this.contentView = contentView;
        refreshLayout.setOnRefreshListener(new RefreshController.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void setAdapter(ListAdapter<Model> adapter) {
        // Needs setPresenter first, because the adapter is attached to the presenter's view before
        // it is stored.
        getPresenter().getView().setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setDataSource(ListDataSource<Model> dataSource) {
        this.dataSource = dataSource;
    }

    public void setLoadListener(LoadStateListener<Model> loadListener) {
        this.loadListener = loadListener;
    }

    public <V extends ContentView> void setPresenter(Presenter<V> presenter) {
        this.presenter = presenter;
        presenter.setCallback(new PresenterCallback() {
            @Override
            public void onReady() {
                // Acts only when the layout reports refreshing and its inner refresh layout is
                // enabled. It then turns pull back on and, if a refresh is pending, starts the
                // animated one.
                if (getRefreshLayout().isRefreshing() && getRefreshLayout().getRefreshLayout().isEnabled()) {
                    refreshLayout.setRefreshEnable(); // 打开下拉刷新
                    if (pendingRefresh) {
                        refreshWithAnimation();
                    }
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                // The cast requires the ContentView to be an android View; onResume relies on the
                // same cast.
                ViewUtils.invalidate((View) getContentView());
            }

            @Override
            public void onResume() {
                super.onResume();
                ViewUtils.invalidate((View) getContentView());
            }

            @Override
            public void onReachBottom() {
                // Pages only when the source has more data, no refresh is running and none is
                // pending. The footer spinner is shown here before loadMore runs its own checks.
                if (getDataSource().hasMore() && !isRefreshing() && !pendingRefresh) {
                    footerState.showLoading();
                    loadMore();
                }
            }
        });
    }


    public void refreshWithAnimation() {
        refreshLayout.startRefreshWithAnimation(); // 开始刷新
    }

    /**
     * Cancels a task that has not finished, with interruption, and sets the field to null so
     * isLoading() returns false at once. A finished task is left in place.
     */
    public void cancelLoading() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    public ListDataSource<Model> getDataSource() {
        return dataSource;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public RefreshController<?> getRefreshLayout() {
        return refreshLayout;
    }

    public ContentView getContentView() {
        return contentView;
    }


    public void bindStateViews(StateViewFactory stateViewFactory, FooterViewFactory footerViewFactory) {
        this.stateView = stateViewFactory.create();
        this.footerState = footerViewFactory.create();
        // One listener serves both the state view's retry and the footer, so tapping either one
        // calls refresh() from the first page rather than retrying loadMore().
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        };
        stateView.setRetryListener((View) getRefreshLayout().getRefreshLayout(), clickListener);
        footerState.attach(getContentView(), clickListener, footerEnabled);
    }

    public boolean isLoading() {
        // True for a task that is pending or running, whether it is a refresh or a load-more.
        return loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefurbishing();
    }

    /**
     * The order of the guards matters: a running task blocks the call, an empty adapter turns it
     * into a refresh, and a missing adapter or source only completes the indicator.
     */
    public void loadMore() {
        if (isLoading()) {
            // 正在加载，不需要调用多次
            return;
        }
        // 一开始调用加载更多时，是空的，此时改为刷新
        if (adapter != null && adapter.isEmpty()) {
            // Example: the first bottom-reach with zero items calls refresh(), which shows the
            // full-screen loading view instead of the footer spinner.
            refresh();
            return;
        }
        if (adapter == null || dataSource == null) {
            if (refreshLayout != null) {
                refreshLayout.completeRefresh();
            }
            return;
        }

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new AsyncTask<Void, Void, ArrayList<Model>>() {
            @Override
            protected void onPreExecute() {
                if (loadListener != null) {
                    loadListener.onStartLoadMore(adapter, firstLoad, pendingRefresh);
                }
                footerState.showLoading();
            }

            @Override
            protected ArrayList<Model> doInBackground(Void... params) {
                // On an InterruptedException, as after cancel(true), this returns null silently.
                // Any other exception is printed and also returns null. Unlike refresh(), the
                // failure is not passed to dataSource.onError.
                try {

                    return dataSource.loadMore();
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<Model> result) {
                // A null result is a failure: hide the full-screen loading view and switch the
                // footer to its error state, whose click runs refresh().
                if (result == null) {
                    stateView.hideLoading();
                    footerState.showError();
                } else {
                    onLoadMoreSuccess(result);
                }
                if (loadListener != null) {
                    // Listeners always get a non-null list, and a failure arrives as an empty one.
                    ArrayList<Model> data = result == null ? new ArrayList<Model>() : result;
                    loadListener.onEndLoadMore(adapter, data, firstLoad, pendingRefresh);
                }

                if (firstLoad) {
                    firstLoad = false;
                }
            }
        };

        loadTask.execute();
    }

    // 刷新
    public void refresh() {
        // Without an adapter or a data source there is nothing to reload, so only the pull
        // indicator is closed.
        if (adapter == null || dataSource == null) {
            if (refreshLayout != null) {
                refreshLayout.completeRefresh();
            }
            return;
        }

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A running load-more or an older refresh is cancelled before the new task replaces it
            // in loadTask.
            loadTask.cancel(true);
        }
        loadTask = new AsyncTask<Void, Void, ArrayList<Model>>() {
            @Override
            protected void onPreExecute() {
                // An empty list gets the full-screen loading view; a list with items keeps its
                // content shown.
                if (adapter.isEmpty()) {
                    stateView.showLoading();
                } else {
                    stateView.showContent();
                }
                if (loadListener != null) {
                    loadListener.onStartRefresh(adapter, firstRefresh, pendingRefresh);
                }
            }

            @Override
            protected ArrayList<Model> doInBackground(Void... params) {
                try {
                    return dataSource.refresh(pendingRefresh);
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    // Apart from interruption, refresh errors are also handed to
                    // dataSource.onError from inside doInBackground.
                    dataSource.onError(e);
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<Model> result) {
                // On failure an empty list shows the error view, which has a retry; a list with
                // items keeps its old rows and only hides loading.
                if (result == null) {
                    if (adapter.isEmpty()) {
                        stateView.showError();
                    } else {
                        stateView.hideLoading();
                    }
                } else {
                    onRefreshSuccess(result);
                }
                if (loadListener != null) {
                    ArrayList<Model> data = result == null ? new ArrayList<Model>() : result;
                    loadListener.onEndRefresh(adapter, data, firstRefresh, pendingRefresh);
                }
                // Pull is turned back on only if the layout still reports refreshing, but the
                // indicator is completed in every case.
                if (getRefreshLayout().isRefreshing()) {
                    refreshLayout.setRefreshEnable(); // 开启下拉刷新
                }
                refreshLayout.completeRefresh();
                if (firstRefresh) {
                    firstRefresh = false;
                }
            }
        };

        loadTask.execute();
    }


    /**
     * The adapter merges the page. The views then follow the outcome: for example, a last page of
     * 3 items with hasMore() false gives the content view plus the no-more footer.
     */
    private void onLoadMoreSuccess(ArrayList<Model> result) {
        adapter.setLoadMoreListData(result, pendingRefresh, firstLoad);
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
        hasNextPage = dataSource.hasMore(); // 判断是否还有下一页
        if (hasNextPage) {
            footerState.showHasMore();
        } else {
            footerState.showNoMore();
        }

    }

    /**
     * Works like onLoadMoreSuccess, but it records the refresh time and hands the data to
     * setRefreshListData, so the adapter treats it as a reload.
     */
    private void onRefreshSuccess(ArrayList<Model> result) {
        lastRefreshTime = System.currentTimeMillis();
        adapter.setRefreshListData(result, pendingRefresh, firstRefresh);
        adapter.notifyDataSetChanged(); // 刷新
        if (adapter.isEmpty()) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
        hasNextPage = dataSource.hasMore(); // 判断是否还有下一页
        if (hasNextPage) {
            footerState.showHasMore();
        } else {
            footerState.showNoMore();
        }
    }


    /**
     * True installs a new listener that calls refresh(), as the constructor does; false clears the
     * listener.
     */
    public void setRefreshState(boolean state) {
        if (state) {
            getRefreshLayout().setOnRefreshListener(new RefreshController.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            }); // 打开下拉刷新
        } else {
            getRefreshLayout().clearRefreshListener(); // 关闭下拉刷新
        }
    }

}
