/*
 * Creates a native ad view that is already configured, listening and started.
 */
package ad;

import android.content.Context;
import android.view.View;

import oms.mmc.gmad.ad.view.base.BaseAdView;
import oms.mmc.gmad.ad.view.card.NativeAdView;

public class NativeAdFactory {

    public static View createNativeAd(Context context, String appkey, String channel, BaseAdView.AdViewListener listener) {
        NativeAdView adView = new NativeAdView(context);
        // Settings take the channel first and the app key second, the reverse of this method's
        // parameter order.
        adView.setUpSettings(channel, appkey);
        adView.addOnAdViewListener(listener);
        adView.start();
        return adView;
    }
}
