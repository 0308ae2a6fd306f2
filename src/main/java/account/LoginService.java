package account;

import android.content.Context;

/**
 * Sign-in service the user module hands to pay and share screens.
 */
public interface LoginService {
    boolean isLogin(Context context);

    String getUserId(Context context);

    void goLogin(Context context);

    /** Opens the account's bind-phone page; a service without one does nothing. */
    default void openBindPhone(Context context) {
    }

    /** Opens the sign-in page (goLogin). */
    default void login(Context context) {
        goLogin(context);
    }

    /** Opens the sign-in page (goLogin). */
    default void openLogin(Context context) {
        goLogin(context);
    }
}
