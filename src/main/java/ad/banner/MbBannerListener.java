/*
 * Implements BannerAdListener by keeping the CustomEventBannerListener and MBBannerView given to
 * its constructor; the tag field holds the class's simple name.
 */
package ad.banner;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;

public class MbBannerListener implements BannerAdListener {

	private final String tag = MbBannerListener.class.getSimpleName();
	private CustomEventBannerListener listener;
	private MBBannerView bannerView;

	public MbBannerListener(final CustomEventBannerListener listener, MBBannerView bannerView) {
		this.listener = listener;
		this.bannerView = bannerView;
	}
}
