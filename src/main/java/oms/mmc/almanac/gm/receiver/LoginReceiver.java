package oms.mmc.almanac.gm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import user.UserManager;

/**
 * Receives "mmc.talvavan.login.action", sent when the user signs in or out, and has the user
 * state re-read.
 */
public class LoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("mmc.talvavan.login.action".equals(intent.getAction())) {
            UserManager.getInstance().refresh();
        }
    }
}
