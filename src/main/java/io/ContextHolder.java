package io;

import android.content.Context;

import com.velviria.almanac.utils.Utils;

/**
 * Holds the application context for a long-lived helper; before attach it is the app's own.
 */
public abstract class ContextHolder {

    private Context context;

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context != null ? context : Utils.getContext();
    }
}
