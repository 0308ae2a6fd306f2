// Stand-in for play-services-ads (not served): the mediation banner listener; ads show nothing, so no event is ever sent to it.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventBannerListener {
}
