// Stand-in for firebase-inappmessaging (not served): with no Firebase backend there are no campaigns, so a trigger shows nothing.
package com.google.firebase.inappmessaging;

import android.util.Log;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        Log.d("FIAM", "event " + eventName + ": no campaign");
    }
}
