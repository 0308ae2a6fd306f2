package login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.UUID;

import account.LoginService;
import oms.mmc.app.almanac.copy.gm.nl.R;
import user.UserManager;

/**
 * Sign-in stand-in: no account server can be reached, so a user who asks to sign in is signed in
 * as the local user of this device. Its id is made once and kept in the app's storage; the sign-in
 * state is kept there too, so it outlasts a restart. Asked again while signed in, it offers to sign
 * out. Each change is told to the app as the account SDK tells it: the "mmc.talvavan.login.action"
 * broadcast carrying this app's package ("talvavan_login_pkg").
 */
public class LoginServiceImpl implements LoginService {
    public static final String ACTION_LOGIN = "mmc.talvavan.login.action";
    private static final String PREFS = "local_login";
    private static final String KEY_ID = "user_id";
    private static final String KEY_SIGNED_IN = "signed_in";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isLogin(Context context) {
        return prefs(context).getBoolean(KEY_SIGNED_IN, false);
    }

    @Override
    public String getUserId(Context context) {
        return isLogin(context) ? localUserId(context) : "";
    }

    /** This device's user id, made on first use and kept. */
    public static String localUserId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = "local-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** Signs in as the local user when signed out; offers to sign out when signed in. */
    @Override
    public void goLogin(Context context) {
        if (!isLogin(context)) {
            login(context, true);
            Toast.makeText(context, R.string.login_local_signed_in, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.login_local_title)
                    .setMessage(context.getString(R.string.login_local_account, localUserId(context)))
                    .setPositiveButton(R.string.login_local_sign_out, (d, w) -> logout(context))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } catch (RuntimeException e) {
            // not an activity's context: no dialog can show, the user stays signed in
        }
    }

    public void logout(Context context) {
        login(context, false);
    }

    private void login(Context context, boolean signedIn) {
        if (signedIn) localUserId(context);
        prefs(context).edit().putBoolean(KEY_SIGNED_IN, signedIn).apply();
        UserManager.getInstance().refresh();
        Intent intent = new Intent(ACTION_LOGIN).putExtra("talvavan_login_pkg", context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
