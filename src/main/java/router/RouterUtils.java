/*
 * Wraps ARouter navigation so callers can open a route by its path string. navigateTo builds a
 * Postcard and navigates with the context from AppContextHolder. It returns whatever ARouter's
 * navigation returns, or null on an exception. navigateInternal adapts an optional
 * NavigationCallback to a NavCallback.
 */
package router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import app.ctx.AppContextHolder;

/**
 * ARouter 工具类
 */
public class RouterUtils {

    /**
     * Any exception from building or navigating is logged and turned into null, so null can mean a
     * failure as well as a route that yields no object.
     */
    public static Object navigateTo(String path) {
        try {
            return navigateInternal(ARouter.getInstance().build(path), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object navigateInternal(Postcard postcard, final NavigationCallback navigationCallback) {
        // Each event is forwarded only when a callback was given; the onFound, onInterrupt and
        // onLost handlers first run NavCallback's own version.
        return postcard.navigation(AppContextHolder.getInstance().getContext(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (navigationCallback != null) {
                    navigationCallback.onArrival(postcard);
                }
            }

            @Override
            public void onFound(Postcard postcard) {
                super.onFound(postcard);
                if (navigationCallback != null) {
                    navigationCallback.onFound(postcard);
                }
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
                if (navigationCallback != null) {
                    navigationCallback.onInterrupt(postcard);
                }
            }

            @Override
            public void onLost(Postcard postcard) {
                super.onLost(postcard);
                if (navigationCallback != null) {
                    navigationCallback.onLost(postcard);
                }
            }
        });
    }
}
