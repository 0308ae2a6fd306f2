package oms.mmc.fortunetelling.independent.ziwei;

import oms.mmc.app.BaseActionBarActivity;

/**
 * Base of the ziwei chart screens: an action-bar screen with a title. Ads show nothing here.
 */
public class ZiWeiBaseActionBarActivity extends BaseActionBarActivity {

    public void setBarTitle(int titleRes) {
        setTitle(titleRes);
    }

    /** Ad stand-in: no ad is loaded or shown. */
    public void requestAds(boolean show) {
    }
}
