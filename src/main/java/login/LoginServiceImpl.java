package login;

import android.content.Context;

import account.LoginService;

/**
 * Sign-in stand-in: no account service can be reached, so the user is always signed out and a
 * sign-in request does nothing.
 */
public class LoginServiceImpl implements LoginService {
    @Override
    public boolean isLogin(Context context) {
        return false;
    }

    @Override
    public String getUserId(Context context) {
        return "";
    }

    @Override
    public void goLogin(Context context) {
    }
}
