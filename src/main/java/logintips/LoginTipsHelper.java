package logintips;

import android.app.AlertDialog;
import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/**
 * Tips shown when the user's data could not be saved: checkLogin asks to try again (OK grants,
 * Cancel denies); checkLoginTips adds a Retry button that proceeds.
 */
public class LoginTipsHelper {
    public static void checkLogin(Context context, PermissionCallbacks.Granted granted) {
        builder(context, granted).show();
    }

    public static void checkLoginTips(Context context, PermissionCallbacks.Granted granted, PermissionCallbacks.Proceed proceed) {
        builder(context, granted)
                .setNeutralButton(R.string.elrevan_plug_retry, (d, w) -> proceed.onProceed())
                .show();
    }

    private static AlertDialog.Builder builder(Context context, PermissionCallbacks.Granted granted) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.tip_get_user_info_fail)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> granted.onGranted())
                .setNegativeButton(android.R.string.cancel, (d, w) -> granted.onDenied());
    }
}
