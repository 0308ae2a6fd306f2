package oms.mmc.almanac.gm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.vip.UserSession;
import user.UserManager;

/**
 * Receives "mmc.talvavan.login.action", sent when the user signs in or out, has the user state
 * re-read and tells the screens that watch the session (UserSession's user info and login status).
 */
public class LoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("mmc.talvavan.login.action".equals(intent.getAction())) {
            UserManager.getInstance().refresh();
            UserSession.INSTANCE.getUserInfo().setValue(UserManager.getInstance().getUserInfo());
            UserSession.INSTANCE.getLoginStatus().setValue(UserManager.getInstance().isLogin() ? 1 : 0);
        }
    }
}
