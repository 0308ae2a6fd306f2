/*
 * Runs a file download on OkGo's shared OkHttp client and sends every outcome into finish.
 * download builds a GET request and enqueues it. OkHttp calls back on its own thread, where the
 * body is copied into the file, and finish then moves to the main looper to report either a path
 * or an HttpError.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.velviria.base.http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import http.HttpError;
import httpclient.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into a file. The callback hears, on the main thread, the file's path or the
 * error; a failed download leaves no partial file.
 */
public class HttpDownloader {
    /**
     * One downloader serves the whole process, and getInstance returns it for any context.
     */
    private static final HttpDownloader INSTANCE = new HttpDownloader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpDownloader getInstance(Context context) {
        return INSTANCE;
    }

    public void download(HttpRequest request, final File file, final HttpCallback<String> callback) {
        Request okRequest;
        // OkHttp throws here on a malformed url, which is then reported as code -1 without any
        // request being made.
        try {
            okRequest = new Request.Builder().url(request.getUrl()).get().build();
        } catch (IllegalArgumentException e) {
            finish(callback, null, new HttpError(-1, e.getMessage(), e));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, null, new HttpError(-1, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the response on every path, the early return included.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        finish(callback, null, new HttpError(r.code(), r.message()));
                        return;
                    }
                    // FileOutputStream creates or truncates the file, and the body is copied in 8
                    // KB chunks until read returns -1.
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    }
                    finish(callback, file.getAbsolutePath(), null);
                } catch (IOException e) {
                    file.delete();
                    finish(callback, null, new HttpError(-1, e.getMessage(), e));
                }
            }
        });
    }

    private void finish(final HttpCallback<String> callback, final String path, final HttpError error) {
        // Posting keeps callbacks on the main thread; a null callback drops the result, and
        // onFinish follows either branch.
        main.post(() -> {
            if (callback == null) return;
            if (error == null) callback.onSuccess(path);
            else callback.onError(error);
            callback.onFinish();
        });
    }
}
