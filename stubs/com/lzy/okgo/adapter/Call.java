package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;

import http.HttpResponse;

/** Stand-in for okgo's call: runs its request once, blocking or in the background. */
public interface Call<T> {
    HttpResponse<T> execute() throws Exception;

    void execute(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
