package oms.mmc.gmad.ad.view.base;

import android.view.View;

/**
 * One ad slot's settings (its ad unit id), as handed to the listeners.
 */
public class BaseAdInfo {
    /** Events of one ad load. */
    public interface AdCallbackListener {
        void onLoadSuccess(BaseAdInfo adInfo);

        void onLoadAdView(BaseAdInfo adInfo, View adView);

        void onAdFinish(BaseAdInfo adInfo, boolean finishAd);

        void onClickClose(BaseAdInfo adInfo);

        void onAdShow(BaseAdInfo adInfo);

        void onAdClick(BaseAdInfo adInfo);

        void onAdLoadFailed(BaseAdInfo adInfo, int errorCode, int subErrorCode, String errMsg);
    }

    private final String adUnitId;

    public BaseAdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
