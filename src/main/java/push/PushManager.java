package push;

import android.content.Context;

/**
 * Stand-in for the app's push client: the push service is not reached here, so no message ever
 * arrives for the callback.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Opens what a push message points at. */
    public interface Callback {
        void onMessage(Context context, String action, String data);
    }

    private Context context;
    private String packageName;
    private boolean logEnabled;
    private Callback callback;
    private boolean enabled = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, context.getPackageName());
    }

    public void init(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Whether the user lets push messages through; on unless turned off in the settings. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
