package unlock;

import android.content.Context;

/**
 * Module state: the ad-free state.
 */
public class AdState extends UnlockState {
    public AdState(Context context) {
        super(context);
    }
}
