package umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sets the statistics scenario of the app before any event is sent.
 */
public class UmengHelper {
    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }
}
