package com.talvavan.pay;

/** The pay server's answer to a request; null when the request failed. */
public interface DataCallback<T> {
    void onResult(T result);
}
