package callback;

import http.HttpError;

/** What a data request reports: the data, or the error. Both do nothing unless overridden. */
public abstract class DataCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(HttpError error) {
    }
}
