package unlock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a feature of the app has been unlocked, kept per state class. Everything starts locked;
 * only an order or an unlock record sets a state.
 */
public class UnlockState {
    private final SharedPreferences prefs;

    public UnlockState(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("alc_unlock_state", Context.MODE_PRIVATE);
    }

    protected String key() {
        return getClass().getSimpleName();
    }

    public boolean isUnlocked() {
        return prefs.getBoolean(key(), false);
    }

    public void setUnlocked(boolean unlocked) {
        prefs.edit().putBoolean(key(), unlocked).apply();
    }
}
