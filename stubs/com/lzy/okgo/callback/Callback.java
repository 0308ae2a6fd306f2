package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.base.Request;

import http.HttpResponse;

/**
 * Stand-in for okgo's request callback. Replies are the app's {@link HttpResponse}. The callback is
 * also the converter of an asynchronous request; all methods run on the main thread.
 */
public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(HttpResponse<T> response);

    void onCacheSuccess(HttpResponse<T> response);

    void onError(HttpResponse<T> response);

    void onFinish();
}
