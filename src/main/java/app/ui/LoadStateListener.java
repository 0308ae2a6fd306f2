/*
 * The callback contract ListRefreshController calls around each refresh and load-more task. The
 * start hooks run before the background work, and the end hooks run after the result is applied,
 * with a non-null list that is empty on failure.
 */
package app.ui;

import java.util.ArrayList;

import adapter.ListAdapter;

public interface LoadStateListener<T> {
    void onStartLoadMore(ListAdapter<T> listAdapter, boolean firstLoad, boolean pendingRefresh);

    void onEndLoadMore(ListAdapter<T> listAdapter, ArrayList<T> result, boolean firstLoad, boolean pendingRefresh);

    void onStartRefresh(ListAdapter<T> listAdapter, boolean firstRefresh, boolean pendingRefresh);

    void onEndRefresh(ListAdapter<T> listAdapter, ArrayList<T> result, boolean firstRefresh, boolean pendingRefresh);
}
