// Stand-in for the Umeng push SDK (com.umeng.message, not served): there is no push service here, so setup registers nothing.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public final class PushAgent {
    private PushAgent() {
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        Log.w("PushAgent", "push registration failed: no push service in this build");
    }
}
