/*
 * Adds two stored flags, set through setIsAutoShow and setIsJustLoadAd, to the hidden, empty base
 * ad view; the constructor only passes the context up.
 */
package oms.mmc.gmad.ad.view.fullscreen;

import android.content.Context;

import oms.mmc.gmad.ad.view.base.BaseAdView;

/**
 * Stand-in full-screen (open/interstitial) ad: shows nothing.
 */
public class FullScreenAdView extends BaseAdView {
    private boolean autoShow;
    private boolean justLoadAd;

    public FullScreenAdView(Context context) {
        super(context);
    }

    public void setIsAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void setIsJustLoadAd(boolean justLoadAd) {
        this.justLoadAd = justLoadAd;
    }
}
