package unlock;

import android.content.Context;

import oms.mmc.app.MMCApplication;

/**
 * Reads the app's unlock state (the "alc_key_unlock" module) once the modules are registered.
 * It unlocks nothing itself: it reports what an order or unlock record has stored.
 */
public class UnlockChecker {
    private static boolean unlocked;

    public static boolean isUnlocked() {
        return unlocked;
    }

    public static void unlock(Context context) {
        Object state = MMCApplication.from(context).getModuleRegistry().get(context, "alc_key_unlock");
        unlocked = state instanceof UnlockState && ((UnlockState) state).isUnlocked();
    }
}
