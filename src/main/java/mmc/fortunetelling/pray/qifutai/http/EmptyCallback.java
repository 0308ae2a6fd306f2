package mmc.fortunetelling.pray.qifutai.http;

import httpclient.HttpCallback;

/** A pray-server callback that ignores the reply until a subclass overrides onSuccess or onError. */
public class EmptyCallback implements HttpCallback<String> {
    @Override
    public void onSuccess(String response) {
    }
}
