/*
 * Stand-in for the maker's fast framework (oms.mmc.android.fast.framwork, not served): where a
 * list's pages come from (called off the main thread).
 */
package oms.mmc.android.fast.framwork.base;

import java.util.ArrayList;

public interface ListDataSource<T> {
    ArrayList<T> refresh(boolean pendingRefresh) throws Exception;

    ArrayList<T> loadMore() throws Exception;

    boolean hasMore();

    void onError(Exception e);
}
