package oms.mmc.util;

import android.content.Context;

/**
 * The install's attribution id, which the web pages receive in the app info. The attribution SDK
 * (Adjust) is a stand-in that reaches no server, so no id is ever assigned: the id is "".
 */
public final class AttributionHelper {

    private static final AttributionHelper INSTANCE = new AttributionHelper();

    public static AttributionHelper getInstance() {
        return INSTANCE;
    }

    public String getAttributionId(Context context) {
        return "";
    }
}
