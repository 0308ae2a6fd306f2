package com.lzy.okgo.callback;

import com.lzy.okgo.request.base.Request;

import http.HttpResponse;

/** Stand-in for okgo's callback base: every step does nothing unless overridden. */
public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onCacheSuccess(HttpResponse<T> response) {
    }

    @Override
    public void onError(HttpResponse<T> response) {
        Throwable e = response == null ? null : response.getException();
        if (e != null) e.printStackTrace();
    }

    @Override
    public void onFinish() {
    }
}
