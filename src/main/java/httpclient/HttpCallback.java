package httpclient;

import http.HttpError;

/** What an HttpClient request reports, on the main thread: status, then the body or the error, then the end. */
public interface HttpCallback<T> {
    void onSuccess(T result);

    default void onStatusCode(HttpResponse response) {
    }

    default void onError(HttpError error) {
    }

    default void onFinish() {
    }
}
