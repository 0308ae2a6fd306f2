package netcallback;

import http.HttpError;

/** What an API call reports on the main thread: the parsed reply or the error, then the end. */
public abstract class ApiCallback<T> {

    public void onSuccess(T data) {
    }

    public void onError(HttpError error) {
    }

    public void onFinish() {
    }
}
