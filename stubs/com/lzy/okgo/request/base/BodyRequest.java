package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for okgo's requests with a body: a JSON or text body set by upJson/upString, else the
 * params as a form. With a JSON body the params go into the query.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    protected RequestBody body;

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        body = RequestBody.create(JSON, json == null ? "" : json);
        return (R) this;
    }

    public R upString(String text) {
        body = RequestBody.create(TEXT, text == null ? "" : text);
        return (R) this;
    }

    public R upRequestBody(RequestBody requestBody) {
        body = requestBody;
        return (R) this;
    }

    @Override
    public okhttp3.Request generateRequest() {
        if (body != null) {
            return requestBuilder(urlWithParams(url, params)).method(getMethod().toString(), body).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) form.add(e.getKey(), value);
        }
        return requestBuilder(url).method(getMethod().toString(), form.build()).build();
    }
}
