package com.velviria.almanac.base.activity;

/**
 * Base of the almanac's older screens that may carry an ad: the lingji top bar and layout. Ads are a
 * stand-in here and show nothing, so no ad view is added.
 */
public abstract class AlcBaseAdActivity extends BaseLingJiActivity {
}
