package state;

import android.view.View;

/** Makes the state view over a list: loading, content, empty or an error to retry. */
public interface StateViewFactory {
    StateView create();

    interface StateView {
        /** Shows the states over [host]; a retry tap calls [listener]. */
        void setRetryListener(View host, View.OnClickListener listener);

        void showLoading();

        void hideLoading();

        void showContent();

        void showEmpty();

        void showError();
    }
}
