package com.lzy.okgo.utils;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/** Stand-in for okgo's url helpers: the url with its query params appended. */
public class HttpUtils {
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return url;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) builder.addQueryParameter(e.getKey(), value);
        }
        return builder.build().toString();
    }
}
