package mmc.fortunetelling.pray.qifutai.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the qifutai screens for a result: the god list (恭请神明), making a wish and my qifu.
 * The screens are named by class name, so the navigator does not tie their classes together.
 */
public class QiFuNavigator {
    private static final String PKG = "mmc.fortunetelling.pray.qifutai.activity.";

    private static Intent intent(Activity activity, String screen) {
        return new Intent().setClassName(activity, PKG + screen);
    }

    /** The god list; GodListActivity answers 900 when a god was added. */
    public static void openStart(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, "GodListActivity"), requestCode);
    }

    /** The god list showing one god: type 101 (Dao tab) or 102 (Buddha tab) with its intro dialog. */
    public static void openGodPage(Activity activity, int requestCode, int godId, int type) {
        Intent intent = intent(activity, "GodListActivity");
        intent.putExtra("qifu_newyear_id", godId);
        intent.putExtra("qifu_newyear_type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /** My qifu: the gods the user has enshrined and their wishes. */
    public static void openQiFuPage(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, "QifuProgressActivity"), requestCode);
    }

    public static void openMakeWish(Activity activity, int godId, long usergodId, int requestCode) {
        Intent intent = intent(activity, "MakeWishActivity");
        intent.putExtra("godId", godId);
        intent.putExtra("usergodId", usergodId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goBack(Activity activity) {
        activity.finish();
    }
}
