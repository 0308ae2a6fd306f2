package ads;

import android.content.Context;
import android.view.View;

import oms.mmc.gmad.ad.view.base.BaseAdView;
import oms.mmc.gmad.ad.view.card.NativeAdView;

/**
 * Builds the native ad view of a placement from its Facebook and Google unit ids. Ads are a
 * stand-in here (see BaseAdView): the view stays empty and hidden and the listener is never
 * called. A null context (a detached screen) gives null.
 */
public final class AdViewFactory {
    private AdViewFactory() {
    }

    public static View createAdView(Context context, String facebookId, String googleId) {
        return createAdView(context, facebookId, googleId, null);
    }

    public static View createAdView(Context context, String facebookId, String googleId,
                                    BaseAdView.AdViewListener listener) {
        if (context == null) {
            return null;
        }
        NativeAdView view = new NativeAdView(context);
        view.setUpSettings(googleId != null ? googleId : facebookId);
        if (listener != null) {
            view.addOnAdViewListener(listener);
        }
        view.start();
        return view;
    }
}
