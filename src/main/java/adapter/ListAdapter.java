package adapter;

import java.util.ArrayList;

/**
 * A list's adapter as ListRefreshController drives it: a refresh replaces the rows, a load-more
 * adds a page.
 */
public interface ListAdapter<T> {
    boolean isEmpty();

    void setRefreshListData(ArrayList<T> data, boolean pendingRefresh, boolean firstRefresh);

    void setLoadMoreListData(ArrayList<T> data, boolean pendingRefresh, boolean firstLoad);

    void notifyDataSetChanged();
}
