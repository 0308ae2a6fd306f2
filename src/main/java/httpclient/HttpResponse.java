package httpclient;

/** What HttpClient tells a callback before the result: the HTTP status and how long the call took (ms). */
public class HttpResponse {
    public final int statusCode;
    public final long costTime;

    public HttpResponse(int statusCode, long costTime) {
        this.statusCode = statusCode;
        this.costTime = costTime;
    }
}
