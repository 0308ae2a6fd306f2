package com.lzy.okgo.convert;

import okhttp3.Response;

/** Stand-in for okgo's converter: turns the raw OkHttp response into the request's result type. */
public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
