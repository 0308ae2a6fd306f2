package com.velviria.almanac.base.activity;

/**
 * Base of the almanac's date screens: an ad screen whose ads a subclass asks for. Ads are a stand-in
 * here and show nothing.
 */
public abstract class AlcBaseDateActivity extends AlcBaseAdActivity {

    protected void requestAds(boolean show) {
    }
}
