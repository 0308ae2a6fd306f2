package oms.mmc.gmad.ad.view.card;

import android.content.Context;

import oms.mmc.gmad.ad.view.base.BaseAdView;

/**
 * Stand-in native (card) ad: shows nothing.
 */
public class NativeAdView extends BaseAdView {
    public NativeAdView(Context context) {
        super(context);
    }
}
