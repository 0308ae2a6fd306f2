package loadmore;

/** Told when a load-more list reached its end while more pages are to come. */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreEvent event);
}
