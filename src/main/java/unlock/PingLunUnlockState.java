package unlock;

import android.content.Context;

/**
 * Module state: unlocked by leaving a review.
 */
public class PingLunUnlockState extends UnlockState {
    public PingLunUnlockState(Context context) {
        super(context);
    }
}
