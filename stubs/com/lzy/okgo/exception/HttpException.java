package com.lzy.okgo.exception;

/** Stand-in for okgo's error for a reply whose status is not 2xx. */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public HttpException(String message) {
        super(message);
        this.code = -1;
    }

    public int code() {
        return code;
    }
}
