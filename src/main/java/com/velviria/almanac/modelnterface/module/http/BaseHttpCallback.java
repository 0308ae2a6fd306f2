/*
 * Abstract base for string-bodied HTTP callbacks that logs each response's status code and cost
 * time, any error, and completion, leaving the handling of the body to subclasses.
 */
package com.velviria.almanac.modelnterface.module.http;

import android.content.Context;

import httpclient.HttpCallback;
import httpclient.HttpResponse;

import http.HttpError;

import logging.Logger;

/*
 * 基础http请求回调,重写此回调会统一打印一些信息
 */
public abstract class BaseHttpCallback implements HttpCallback<String> {
    private Context appContext;

    public BaseHttpCallback(Context context) {
        // Keeps the application context rather than the caller's, so no Activity is held by the
        // callback.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void onStatusCode(HttpResponse response) {
        Logger.log("[http] status code: " + response.statusCode + ", cost times: " + response.costTime);
    }

    @Override
    public void onError(HttpError error) {
        Logger.log("[http] error: " + error);
    }

    @Override
    public void onFinish() {
        Logger.log("[http] onFinish");
    }
}
