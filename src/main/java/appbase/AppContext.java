package appbase;

import android.content.Context;

import com.velviria.almanac.utils.Utils;

/** The application context for code that is given none. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Utils.getApp();
    }
}
