package callback;

import com.lzy.okgo.request.base.Request;

import http.HttpResponse;

/** A ResponseCallback under the name the pan and widget code uses. */
public abstract class JsonCallback<T> extends ResponseCallback<T> {
    /** Hands the start of the request on to {@link #onStart(HttpResponse)}, with no reply yet. */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        onStart((HttpResponse<T>) null);
    }

    public void onStart(HttpResponse<T> response) {
    }
}
