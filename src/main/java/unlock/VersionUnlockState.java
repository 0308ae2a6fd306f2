package unlock;

import android.content.Context;

/**
 * Module state: unlocked for an ad SDK version.
 */
public class VersionUnlockState extends UnlockState {
    public VersionUnlockState(Context context) {
        super(context);
    }
}
