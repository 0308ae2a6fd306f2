package oms.mmc.gmad.ad.view.base;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad view: no ad network is reached, so the view stays empty and
 * hidden, and no listener is ever called.
 */
public abstract class BaseAdView extends FrameLayout {
    /** Ad events; every method does nothing unless overridden. */
    public static class AdViewListener {
        public void onLoadSuccess() {
        }

        public void onLoadAdView() {
        }

        public void onCloseAd() {
        }

        public void onAdFailed(int errorCode) {
        }

        public void onAdFailed(BaseAdInfo adInfo, int errorCode, String errMsg) {
        }

        public void onAdClicked(BaseAdInfo adInfo) {
        }

        /** A full-screen ad was asked to show before it finished loading. */
        public void onFullScreenAdViewStillLoading() {
        }
    }

    private final List<AdViewListener> listeners = new ArrayList<>();
    private BaseAdInfo adInfo;

    public BaseAdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setUpSettings(String adUnitId) {
        adInfo = new BaseAdInfo(adUnitId);
    }

    /** Settings of an ad network that is addressed by channel and app key instead of an ad unit. */
    public void setUpSettings(String channel, String appKey) {
        adInfo = new BaseAdInfo(channel + "/" + appKey);
    }

    public void addOnAdViewListener(AdViewListener listener) {
        listeners.add(listener);
    }

    /** The one listener of this view (replaces any added before). */
    public void setOnAdViewListener(AdViewListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /** Would request an ad for the unit set up; there is no ad network here. */
    public void start() {
    }

    public void destroy() {
        listeners.clear();
        removeAllViews();
    }
}
