package http;

import app.error.ErrorInfo;
import app.error.HttpErrorParserKt;

/** Turns a failed request's reply or exception into an HttpError with the app's code and message. */
public class ErrorParser {
    public static HttpError parse(Throwable e) {
        ErrorInfo info = HttpErrorParserKt.parse(e);
        return new HttpError(info.getErrorCode(), info.getErrorMsg(), e);
    }

    public static HttpError parse(HttpResponse<?> response) {
        return parse(response == null ? null : response.getException());
    }

    public static HttpError parseError(HttpResponse<?> response) {
        return parse(response);
    }
}
