// Stand-in for the Mob SDK (com.mob, not served, the base of ShareSDK): nothing to start here; the privacy-policy answer is acknowledged.
package com.mob;

import android.content.Context;
import android.util.Log;

public final class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context) {
        Log.i("MobSDK", "init (stand-in, no network)");
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }
}
