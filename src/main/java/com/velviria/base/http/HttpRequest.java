/*
 * Holds one immutable HTTP request made through its Builder. The builder gathers url, method,
 * params and headers, and build copies the maps into unmodifiable ones, so later builder calls
 * never change a request already built.
 */
package com.velviria.base.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request for HttpClient: url, method (0 GET, 1 POST), params and headers. */
public class HttpRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    private final String url;
    private final int method;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    private HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        // Copying into a LinkedHashMap keeps the insertion order and makes the request independent
        // of the builder.
        params = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final String url;
        /**
         * GET is used when setMethod is never called.
         */
        private int method = GET;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /** Adds a param; a null value is left out. */
        public Builder addParam(String key, Object value) {
            // Values become text through String.valueOf, so 3 becomes "3"; a repeated key replaces
            // the earlier value but keeps its first position.
            if (key != null && value != null) params.put(key, String.valueOf(value));
            return this;
        }

        public Builder addHeader(String key, String value) {
            // A null key or value is dropped, as it is for params.
            if (key != null && value != null) headers.put(key, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
