package callback;

import cn.sharesdk.framework.Platform;

/** Told how a share to a platform went: started, done, failed or cancelled. */
public interface ShareCallback {
    void onStart(Platform platform);

    void onComplete(Platform platform);

    void onError(Platform platform, Throwable throwable);

    void onCancel(Platform platform);
}
