package mmc.fortunetelling.pray.qifutai.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import loadmore.LoadMoreEvent;
import loadmore.LoadMoreHandler;

/**
 * Holds a ListView and asks its LoadMoreHandler for the next page when the list is scrolled to its
 * end, while more pages are to come and no page is loading. The default footer tells the state.
 */
public class LoadMoreListViewContainer extends LinearLayout {
    private ListView listView;
    private TextView footer;
    private LoadMoreHandler handler;
    private AbsListView.OnScrollListener scrollListener;
    private boolean hasMore = true;
    private boolean loading;
    private boolean showLoadingForFirstPage;
    private boolean firstPage = true;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) listView = (ListView) getChildAt(i);
        }
        if (listView == null) return;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) loadMore();
            }
        });
    }

    private void loadMore() {
        if (loading || !hasMore || handler == null) return;
        loading = true;
        showFooter();
        handler.onLoadMore(new LoadMoreEvent(this));
    }

    private void showFooter() {
        if (footer == null) return;
        if (loading && (!firstPage || showLoadingForFirstPage)) footer.setText(R.string.qifu_load_more_loading);
        else footer.setText(hasMore ? "" : getContext().getString(R.string.qifu_load_more_none));
    }

    /** Adds the footer that tells whether a page is loading or the list has ended. */
    public void useDefaultFooter() {
        if (listView == null || footer != null) return;
        footer = new TextView(getContext());
        listView.addFooterView(footer, null, false);
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setShowLoadingForFirstPage(boolean show) {
        showLoadingForFirstPage = show;
    }

    /** Back to the first page: more pages expected, none loading. */
    public void reset() {
        hasMore = true;
        loading = false;
        firstPage = true;
        showFooter();
    }

    /** A page has loaded (emptyResult: it held nothing); hasMore: further pages are to come. */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        firstPage = false;
        this.hasMore = hasMore;
        showFooter();
    }
}
