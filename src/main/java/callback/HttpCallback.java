package callback;

import android.content.Context;

/** A ResponseCallback made for a screen; the context is not kept. */
public abstract class HttpCallback<T> extends ResponseCallback<T> {
    public HttpCallback() {
    }

    public HttpCallback(Context context) {
    }
}
