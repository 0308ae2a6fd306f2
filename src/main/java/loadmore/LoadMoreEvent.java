package loadmore;

import android.view.View;

/** One load-more request: the list container that asks for the next page. */
public class LoadMoreEvent {
    public final View container;

    public LoadMoreEvent(View container) {
        this.container = container;
    }
}
