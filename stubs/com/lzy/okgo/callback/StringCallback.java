package com.lzy.okgo.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for okgo's string callback: hands on the reply text. */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        try {
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }
}
