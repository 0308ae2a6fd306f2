/*
 * Carries one request's outcome, built by one of the two factories: success sets the body, and
 * error sets the throwable. Both keep the cache flag and the raw call and reply. Status, message
 * and headers are read through the raw OkHttp reply.
 */
package http;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * The reply of an HttpRequestHub request: the converted body, or the error that stopped it, with
 * the raw OkHttp reply and whether it came from the cache.
 */
public class HttpResponse<T> {
    private T body;
    private Throwable throwable;
    private boolean isFromCache;
    private Call rawCall;
    private Response rawResponse;

    /**
     * The throwable stays null, so isSuccessful is true even when body is null.
     */
    public static <T> HttpResponse<T> success(boolean isFromCache, T body, Call rawCall, Response rawResponse) {
        HttpResponse<T> response = new HttpResponse<>();
        response.isFromCache = isFromCache;
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    /**
     * The body stays null, so callers must check isSuccessful or getException before using body().
     */
    public static <T> HttpResponse<T> error(boolean isFromCache, Call rawCall, Response rawResponse, Throwable throwable) {
        HttpResponse<T> response = new HttpResponse<>();
        response.isFromCache = isFromCache;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.throwable = throwable;
        return response;
    }

    /** HTTP status, or -1 when no reply came. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /**
     * Null when no raw reply exists, for example an error raised before any reply arrived.
     */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    /**
     * Looks only at the throwable, not the HTTP status: a success() built around a 404 reply still
     * returns true. setException can change the answer later.
     */
    public boolean isSuccessful() {
        return throwable == null;
    }

    public T body() {
        return body;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable getException() {
        return throwable;
    }

    public void setException(Throwable exception) {
        this.throwable = exception;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public Response getRawResponse() {
        return rawResponse;
    }
}
