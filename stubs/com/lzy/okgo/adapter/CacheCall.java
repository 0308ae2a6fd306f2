package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cache.CacheDao;
import http.HttpResponse;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for okgo's call: runs the request on the served OkHttp with its retries, converts the
 * reply, and reads and writes the reply text in the cache table (cache.CacheDao) by the request's
 * cache mode. Background calls report on the main thread.
 */
@SuppressWarnings("rawtypes")
public class CacheCall<T> implements Call<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Request<T, ? extends Request> request;
    private volatile boolean executed;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;

    public CacheCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public HttpResponse<T> execute() {
        executed = true;
        Converter<T> converter = request.getConverter();
        CacheMode mode = request.getCacheMode();
        HttpResponse<T> cached = readCache(converter);
        if (cached != null && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.VALID_FOR_TODAY)) {
            return cached;
        }
        HttpResponse<T> response = network(converter);
        if (!response.isSuccessful() && mode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
            return cached;
        }
        return response;
    }

    @Override
    public void execute(final Callback<T> callback) {
        executed = true;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(request));
        EXECUTOR.execute(() -> {
            CacheMode mode = request.getCacheMode();
            final HttpResponse<T> cached = readCache(callback);
            if (cached != null) {
                if (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.VALID_FOR_TODAY) {
                    main.post(() -> {
                        callback.onCacheSuccess(cached);
                        callback.onFinish();
                    });
                    return;
                }
                if (mode == CacheMode.FIRST_CACHE_THEN_REQUEST) main.post(() -> callback.onCacheSuccess(cached));
            }
            final HttpResponse<T> response = network(callback);
            final boolean fallBack = !response.isSuccessful() && mode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null;
            main.post(() -> {
                if (response.isSuccessful()) callback.onSuccess(response);
                else if (fallBack) callback.onCacheSuccess(cached);
                else callback.onError(response);
                callback.onFinish();
            });
        });
    }

    private HttpResponse<T> network(Converter<T> converter) {
        Response raw = null;
        IOException failure = null;
        for (int attempt = 0; attempt <= request.getRetryCount() && !canceled; attempt++) {
            try {
                rawCall = request.getRawCall();
                raw = rawCall.execute();
                failure = null;
                break;
            } catch (IOException e) {
                failure = e;
            }
        }
        if (raw == null) {
            return HttpResponse.error(false, rawCall, null, failure != null ? failure : new IOException("Canceled"));
        }
        if (!raw.isSuccessful()) {
            raw.close();
            return HttpResponse.error(false, rawCall, raw, new HttpException(raw.code(), raw.message()));
        }
        try {
            ResponseBody body = raw.body();
            MediaType type = body == null ? null : body.contentType();
            String text = body == null ? "" : body.string();
            Response copy = raw.newBuilder().body(ResponseBody.create(type, text)).build();
            if (converter == null) throw new IllegalStateException("no converter for " + request.getUrl());
            T data = converter.convertResponse(copy);
            writeCache(raw.headers(), text);
            return HttpResponse.success(false, data, rawCall, raw);
        } catch (Throwable t) {
            return HttpResponse.error(false, rawCall, raw, t);
        }
    }

    private boolean usesCache() {
        CacheMode mode = request.getCacheMode();
        return mode != null && mode != CacheMode.NO_CACHE && mode != CacheMode.DEFAULT && OkGo.getInstance().getContext() != null;
    }

    private HttpResponse<T> readCache(Converter<T> converter) {
        if (!usesCache() || converter == null) return null;
        try {
            CacheEntity<?> entity = CacheDao.getInstance().findByKey(request.getCacheKey());
            if (entity == null) return null;
            long now = System.currentTimeMillis();
            boolean expired = request.getCacheMode() == CacheMode.VALID_FOR_TODAY
                    ? !DateUtils.isToday(entity.getLocalExpire())
                    : entity.checkExpire(request.getCacheTime(), now);
            if (expired) {
                CacheDao.getInstance().existsByKey(request.getCacheKey());
                return null;
            }
            Headers.Builder headers = new Headers.Builder();
            if (entity.getResponseHeaders() != null) {
                for (Map.Entry<String, String> e : entity.getResponseHeaders().headersMap.entrySet()) headers.add(e.getKey(), e.getValue());
            }
            String text = String.valueOf(entity.getData());
            Response fake = new Response.Builder().request(request.generateRequest()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").headers(headers.build())
                    .body(ResponseBody.create(MediaType.parse(headers.build().get("Content-Type") == null ? "text/plain" : headers.build().get("Content-Type")), text)).build();
            return HttpResponse.success(true, converter.convertResponse(fake), null, fake);
        } catch (Throwable t) {
            return null;
        }
    }

    private void writeCache(Headers headers, String text) {
        if (!usesCache()) return;
        try {
            HttpHeaders saved = new HttpHeaders();
            for (String name : headers.names()) saved.put(name, headers.get(name));
            CacheEntity<String> entity = new CacheEntity<>();
            entity.setLocalExpire(System.currentTimeMillis());
            entity.setResponseHeaders(saved);
            entity.setData(text);
            CacheDao.getInstance().saveWithKey(request.getCacheKey(), entity);
        } catch (Throwable ignored) {
            // a reply that can't be stored is still returned
        }
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (rawCall != null) rawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
