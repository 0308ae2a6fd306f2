package presenter;

import callback.PresenterCallback;
import content.ContentView;

/** Presents a list in its content view and reports its state to a callback. */
public interface Presenter<V extends ContentView> {
    V getView();

    void setCallback(PresenterCallback callback);
}
