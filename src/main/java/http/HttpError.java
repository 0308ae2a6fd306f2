package http;

/** Why a request failed: the HTTP status or the app's error code (-1 when none), a message and the cause. */
public class HttpError {
    private final int code;
    private final String message;
    private final Throwable cause;

    public HttpError() {
        this(-1, null, null);
    }

    public HttpError(int code, String message) {
        this(code, message, null);
    }

    public HttpError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public int getErrCode() {
        return code;
    }

    public String getErrMsg() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "HttpError(" + code + ", " + message + ")";
    }
}
