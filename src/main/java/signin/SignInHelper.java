package signin;

import android.content.Context;

import user.UserManager;

/**
 * Gets the sign-in (credits) page ready: the sign-in state is read again first, so the page URL
 * carries the token of whoever is signed in now.
 */
public final class SignInHelper {

    private SignInHelper() {
    }

    public static void prepare(Context context) {
        UserManager.getInstance().refresh();
    }
}
