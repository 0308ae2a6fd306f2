/*
 * Sends navigation requests through ARouter, all to the "/home/act/main" route, with extras that
 * pick the tab and date there. Most helpers funnel into navigateTo, which sets a tab key, a time
 * in milliseconds and an extra int. openNoteFragment, navigateMainWithTab and navigateMain build
 * their own requests instead.
 */
package app.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import payment.SubscriptionManager;

/**
 * 路由代理类，统一处理与「主界面」的跳转事件。
 */
public final class AlmanacRouter {

    private static final String ACTION_TAB_TYPE = "action_tab_type";
    private static final String ACTION_FROM_PUSH = "action_from_push";
    private static final String ACTION_NOTE_TAB_TYPE = "action_note_tab_type"; //笔记哪个tab页面
    private static final String EXT_DATA = "ext_data";  //跳转后的阳历
    private static final String EXT_DATA_2 = "ext_data_2";

    /**
     * 跳转到主界面
     */
    public static void navigateMain() {
        ARouter.getInstance().build("/home/act/main").navigation();
    }

    /**
     * 利用intent传递参数，实现跳转到指定主 Fragment
     *
     * @param activity 启动对象
     * @param extKey   需要跳转到指定Fragment的Key
     */
    public static void navigateMainWithTab(Activity activity, String extKey, int flags) {
        // Uses the literal keys "ext_data" and "action_tab_type", the same strings as EXT_DATA and
        // ACTION_TAB_TYPE, and always selects the almanac tab; extKey and flags add one int extra
        // chosen by the caller.
        ARouter.getInstance().build("/home/act/main")
                .withInt(extKey, flags)
                .withLong("ext_data", System.currentTimeMillis())
                .withString("action_tab_type", "key_almanac_fragment")
                .navigation(activity);
    }

    /**
     * 以当前时间跳转到黄历 Fragment
     */
    public static void openAlmanacFragment(Context context) {
        // Delegates with the current time, so the request carries now as EXT_DATA.
        openAlmanacFragmentAt(context, System.currentTimeMillis());
    }

    /**
     * 跳转对应tab Fragment
     *
     * @param actionKey 目标 tab 的 key
     */
    public static void openFragmentWithTab(Context context, String actionKey) {
        navigateToTab(context, actionKey, System.currentTimeMillis());
    }

    /**
     * 跳转至日历，并且选中指定日期
     *
     * @param context      上下文
     * @param timeInMillis 阳历日期
     */
    public static void openAlmanacFragmentAt(Context context, long timeInMillis) {
        navigateToTab(context, "key_almanac_fragment", timeInMillis);
    }

    /**
     * 跳转至Home中同一个activity对应的Fragment
     *
     * @param context      上下文
     * @param actionKey    动作key
     * @param timeInMillis 阳历日期
     */
    public static void navigateTo(Context context, long timeInMillis, String actionKey, int otherData) {
        Postcard postcard = ARouter.getInstance().build("/home/act/main");
        postcard.withString(ACTION_TAB_TYPE, actionKey);
        postcard.withLong(EXT_DATA, timeInMillis);
        postcard.withInt(EXT_DATA_2, otherData);
        postcard.navigation(context);
    }


    public static void navigateToTab(Context context, String actionKey, long timeInMillis) {
        // Fixes the extra int at 0, so every tab helper below sends EXT_DATA_2 as 0.
        navigateTo(context, timeInMillis, actionKey, 0);
    }

    /**
     * 跳转至笔记主界面
     *
     * @param context      上下文
     * @param timeInMillis 阳历时间
     * @param tabIndex     笔记主界面某个页面
     */
    public static void openNoteFragment(Context context, long timeInMillis, int tabIndex) {
        ARouter arouter = ARouter.getInstance();
        Postcard postcard = arouter.build("/home/act/main");
        // Returns without navigating if no postcard was built for the route.
        if (postcard == null) {
            return;
        }
        postcard.withLong(EXT_DATA, timeInMillis);
        postcard.withString(ACTION_TAB_TYPE, "key_note_fragment");
        // Only this helper sets ACTION_FROM_PUSH; the others never add it.
        postcard.withBoolean(ACTION_FROM_PUSH, true);

        // Picks the note sub-tab: 1 gives the bianqian page, 3 the festival page, and 4 the
        // subscriber page only when subscriptions are enabled; 2 and any other value add no
        // ACTION_NOTE_TAB_TYPE.
        switch (tabIndex) {
            case 1:
                postcard.withString(ACTION_NOTE_TAB_TYPE, "key_note_bianqian_fragment");
                break;
            case 2:
                break;
            case 3:
                postcard.withString(ACTION_NOTE_TAB_TYPE, "key_note_festival_fragment");
                break;
            case 4:
                if (SubscriptionManager.isSubscribeEnabled()) {
                    postcard.withString(ACTION_NOTE_TAB_TYPE, "key_subscriber_fragment");
                }
                break;
        }
        postcard.navigation(context);
    }

    public static void openQifuService(Context context) {
        navigateToTab(context, "/qifu/service/main", System.currentTimeMillis());
    }

    public static void openDiscoverFragment(Context context) {
        navigateToTab(context, "key_discover_fragment", System.currentTimeMillis());
    }

    public static void openCalendarFragment(Context context, long timeInMillis) {
        navigateToTab(context, "key_calendar_fragment", timeInMillis);
    }

}
