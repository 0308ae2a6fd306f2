// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the player view, a plain view with no decoder.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Starting playback reports onStartPrepared and then onPlayError to the callback.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private String url;
    private boolean looping;
    private boolean touchWidget = true;
    private boolean needOrientationUtils = true;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setNeedOrientationUtils(boolean need) {
        this.needOrientationUtils = need;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** Starts playback; the events are posted, so a callback set right after this call still gets them. */
    public void startPlayLogic() {
        GSYVideoManager.register(this);
        post(() -> {
            if (callBack == null) return;
            callBack.onStartPrepared(url);
            callBack.onPlayError(url);
        });
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void release() {
        GSYVideoManager.unregister(this);
    }
}
