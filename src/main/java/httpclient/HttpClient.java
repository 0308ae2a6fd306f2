/*
 * Turns an HttpRequest into an OkHttp Request and runs it on the client that OkGo holds, so that
 * client's settings apply. execute blocks and returns text or null. enqueue runs in the background
 * and posts every outcome to the main thread. Its order is onStatusCode (only when a reply
 * arrived), then onSuccess or onError, then onFinish. The tag set on each Request is what cancel
 * later matches.
 */
package httpclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.velviria.base.http.HttpRequest;

import java.io.IOException;
import java.util.Map;

import http.HttpError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs HttpRequests on the app's OkHttp client (the one HttpRequestHub uses): blocking with
 * execute, or in the background with enqueue. Calls carry their tag, so they can be cancelled.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    /**
     * OkHttp runs its callbacks on background threads, so each result is posted through this
     * main-looper Handler before the caller sees it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static HttpClient getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * POST sends the params as a form body. Any other method becomes a GET with the params
     * appended as query parameters, so a URL with {k=v} gains ?k=v.
     */
    private static Request toOkHttp(HttpRequest request, String tag) {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : request.getHeaders().entrySet()) builder.header(e.getKey(), e.getValue());
        if (request.getMethod() == HttpRequest.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : request.getParams().entrySet()) form.add(e.getKey(), e.getValue());
            return builder.url(request.getUrl()).post(form.build()).build();
        }
        // HttpUrl.parse returns null for a malformed or non-http(s) URL. The exception thrown here
        // becomes null in execute and onError in enqueue.
        HttpUrl url = HttpUrl.parse(request.getUrl());
        if (url == null) throw new IllegalArgumentException("bad url " + request.getUrl());
        HttpUrl.Builder withParams = url.newBuilder();
        for (Map.Entry<String, String> e : request.getParams().entrySet()) withParams.addQueryParameter(e.getKey(), e.getValue());
        return builder.url(withParams.build()).get().build();
    }

    /** The reply text of a 2xx reply, else null. Blocks: not for the main thread. */
    public String execute(HttpRequest request, String tag) {
        // try-with-resources closes the Response and frees its connection; the body is read to a
        // string before that happens.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(toOkHttp(request, tag)).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            // A network failure or bad URL returns null, the same as a non-2xx reply, so callers
            // cannot tell these cases apart.
            return null;
        }
    }

    public void enqueue(HttpRequest request, final HttpCallback<String> callback, String tag) {
        // elapsedRealtime is unaffected by wall-clock changes, so costTime stays a true duration.
        final long start = SystemClock.elapsedRealtime();
        Request okRequest;
        try {
            okRequest = toOkHttp(request, tag);
        } catch (IllegalArgumentException e) {
            // A build failure is still posted rather than called directly, so callbacks always
            // arrive on the main thread after enqueue returns.
            main.post(() -> {
                callback.onError(new HttpError(-1, e.getMessage(), e));
                callback.onFinish();
            });
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callback.onError(new HttpError(-1, e.getMessage(), e));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String body = null;
                IOException failure = null;
                try {
                    // The body is read here on the background thread because string() does I/O and
                    // can be read only once. finally closes the response even when reading fails.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    failure = e;
                } finally {
                    response.close();
                }
                final String text = body;
                final IOException error = failure;
                final HttpResponse info = new HttpResponse(code, SystemClock.elapsedRealtime() - start);
                main.post(() -> {
                    callback.onStatusCode(info);
                    // A read failure gives onError with the real status, for example 200 plus the
                    // IOException's message. A 500 reply whose body is "oops" gives HttpError(500,
                    // "oops").
                    if (error == null && code >= 200 && code < 300) callback.onSuccess(text);
                    else callback.onError(new HttpError(code, error != null ? error.getMessage() : text, error));
                    callback.onFinish();
                });
            }
        });
    }

    /** Cancels the calls made with this tag. */
    public void cancel(Object tag) {
        // OkGo looks up both queued and running calls on its client by this tag, the same one
        // toOkHttp set.
        OkGo.getInstance().cancelTag(tag);
    }
}
