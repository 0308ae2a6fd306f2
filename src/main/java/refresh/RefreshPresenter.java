package refresh;

/** A list's load-more: started when its end is reached, stopped when a page is in. */
public interface RefreshPresenter {
    void startLoadMore();

    void stopLoadMore();
}
