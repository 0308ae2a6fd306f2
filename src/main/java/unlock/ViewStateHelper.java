package unlock;

import android.content.Context;

/**
 * Module state: whether the indexing view has been unlocked.
 */
public class ViewStateHelper extends UnlockState {
    public ViewStateHelper(Context context) {
        super(context);
    }
}
