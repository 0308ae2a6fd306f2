package router;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens app pages by route path.
 */
public class RouterHelper {
    /** The main screen. */
    public static String defaultTarget = "/home/act/main";

    public static void open(String path) {
        ARouter.getInstance().build(path).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
}
