package com.lzy.okgo.request.base;

/** Stand-in for okgo's requests without a body: the params go into the query. */
@SuppressWarnings("rawtypes")
public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return requestBuilder(urlWithParams(url, params)).method(getMethod().toString(), null).build();
    }
}
