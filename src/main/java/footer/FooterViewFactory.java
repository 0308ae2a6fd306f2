package footer;

import android.view.View;

import content.ContentView;

/** Makes the footer row under a list: loading, an error to retry, more to come, or no more. */
public interface FooterViewFactory {
    FooterState create();

    interface FooterState {
        /** Adds the footer to [contentView]; a tap on it (after an error) calls [retryListener]. */
        void attach(ContentView contentView, View.OnClickListener retryListener, boolean enabled);

        void showLoading();

        void showError();

        void showHasMore();

        void showNoMore();
    }
}
