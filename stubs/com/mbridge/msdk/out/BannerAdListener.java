// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): banner events; ads show nothing, so none is ever sent.
package com.mbridge.msdk.out;

public interface BannerAdListener {
}
