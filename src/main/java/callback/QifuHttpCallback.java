package callback;

import http.HttpError;

/** A pray-server request's callback: the reply body, or the failure (onFailure), then the end. */
public abstract class QifuHttpCallback implements httpclient.HttpCallback<String> {
    @Override
    public void onError(HttpError error) {
        onFailure(error);
    }

    public void onFailure(HttpError error) {
    }
}
