/*
 * Opens calendar screens through ARouter by route path.
 */
package route;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 黄历路由转发
 */
public final class CalendarNavigator {

    /**
     * 打开卡片管理界面
     *
     * @param context 上下文
     */
    public static void openCardsManager(Context context) {
        // From an Activity the route starts with a request code, so the result comes back to that
        // activity; other contexts can't receive results and use plain navigation.
        if (context instanceof Activity) {
            ARouter.getInstance().build("/calendar/act/cardsmanager").navigation((Activity) context, 597);
        } else {
            ARouter.getInstance().build("/calendar/act/cardsmanager").navigation(context);
        }
    }

    /**
     * 打开订单界面
     *
     * @param context 上下文
     */
    public static void openOrder(Context context) {
        ARouter.getInstance().build("/calendar/act/order").navigation(context);
    }
}
