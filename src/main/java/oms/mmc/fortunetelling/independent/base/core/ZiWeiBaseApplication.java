package oms.mmc.fortunetelling.independent.base.core;

import android.app.Application;

import com.velviria.almanac.base.AlmanacApplication;

/** The fortune (ziwei) parts' way to the running Application, which is the app's AlmanacApplication. */
public final class ZiWeiBaseApplication {
    private ZiWeiBaseApplication() {
    }

    public static Application getApplication() {
        return AlmanacApplication.getInstance();
    }
}
